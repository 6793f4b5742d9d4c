package app.util

import kotlin.reflect.KProperty

/** The lazies of the upload helpers (UriFileResolver): Kotlin's lazy, read as the property's type. */
object CoroutineLauncher {
    @JvmStatic
    fun lazyValue(initializer: () -> Any?): LazyValue = LazyValue(lazy(initializer))
}

/** A lazy value whose delegated property names its type. */
class LazyValue(private val lazy: Lazy<Any?>) {
    val value: Any? get() = lazy.value

    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T = lazy.value as T
}
