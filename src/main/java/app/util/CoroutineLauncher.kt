package app.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.reflect.KProperty

/** The lazies of the upload helpers (UriFileResolver): Kotlin's lazy, read as the property's type; and their jobs' launch. */
object CoroutineLauncher {
    @JvmStatic
    fun lazyValue(initializer: () -> Any?): LazyValue = LazyValue(lazy(initializer))

    /** Runs [callback] while [fragment]'s view lives. */
    @JvmStatic
    fun launchCallback(fragment: Fragment, callback: suspend (CoroutineScope) -> Unit) =
        fragment.viewLifecycleOwner.lifecycleScope.launch { callback(this) }
}

/** A lazy value whose delegated property names its type. */
class LazyValue(private val lazy: Lazy<Any?>) {
    val value: Any? get() = lazy.value

    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T = lazy.value as T
}
