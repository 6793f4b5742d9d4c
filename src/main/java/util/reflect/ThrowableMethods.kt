package util.reflect

import java.lang.reflect.Method

abstract class ThrowableMethods {

    companion object {

        /**
         * Throwable.addSuppressed(Throwable), or null when it is not found.
         */
        @JvmField
        val addSuppressedMethod: Method?

        init {
            // Class.getMethods returns only public methods, including inherited ones.
            val methods = Throwable::class.java.methods
            // Matches by name and a single Throwable parameter, so other overloads are skipped;
            // the value stays null when none matches.
            addSuppressedMethod = methods.firstOrNull {
                it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }
            // getSuppressed is looked up, but the result is not kept.
            methods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
