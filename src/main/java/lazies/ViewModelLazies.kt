/*
 * Builds a ViewModelLazy from three untyped providers, casting each provider's result to the
 * store, factory or extras type it needs.
 */
package lazies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

/** fragment-ktx's createViewModelLazy for owners whose store, extras and factory come from providers. */
object ViewModelLazies {
    /**
     * The providers and their casts run only on the first access to value, so a wrong type
     * surfaces there as ClassCastException.
     */
    fun <VM : ViewModel> create(owner: Any, viewModelClass: KClass<VM>, store: Function0<Any?>, extras: Function0<Any?>, factory: Function0<Any?>): Lazy<VM> =
        ViewModelLazy(viewModelClass, { store.invoke() as ViewModelStore }, { factory.invoke() as ViewModelProvider.Factory }, { extras.invoke() as CreationExtras })
}
