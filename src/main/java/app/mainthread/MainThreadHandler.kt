/*
 * Singleton that, when first loaded, wraps a main-Looper Handler from createHandler in a
 * MainThreadExecutor and keeps null if that fails.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandler {

    const val ZERO = 0

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * runCatching turns any Throwable from createHandler or the executor constructor into null, so
     * initializing the object does not fail.
     */
    private val mainThreadExecutor: MainThreadExecutor? = runCatching {
        MainThreadExecutor(createHandler(Looper.getMainLooper()))
    }.getOrNull()

    // Builds an asynchronous Handler through reflection, falling back to a plain one.
    @Suppress("DEPRECATION")
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // Handler.createAsync exists from API 28. Below that, the hidden three-argument
        // constructor is tried, and a plain synchronous Handler is returned if it is missing.
        if (Build.VERSION.SDK_INT >= 28) {
            val methodHandlerCreateAsync =
                Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
            return methodHandlerCreateAsync.invoke(null, looper) as Handler
        } else {
            try {
                val constructorHandlerAsync =
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                // true is the async flag and null means no Callback.
                return constructorHandlerAsync.newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                return Handler(looper)
            }
        }
    }

}
