package lazies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** fragment-ktx's createViewModelLazy for owners whose store, extras and factory come from providers. */
object ViewModelLazies {
    fun <VM : ViewModel> create(owner: Any, viewModelClass: KClass<VM>, store: () -> Any?, extras: () -> Any?, factory: () -> Any?): Lazy<VM> =
        ViewModelLazy(viewModelClass, { store() as ViewModelStore }, { factory() as ViewModelProvider.Factory }, { extras() as CreationExtras })
}
