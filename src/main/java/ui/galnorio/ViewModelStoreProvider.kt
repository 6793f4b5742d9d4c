/*
 * Supplies either the owner's ViewModelStore or its default CreationExtras, chosen by the fixed
 * index. The lazy owner is resolved only when invoked.
 */
package ui.galnorio

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelStoreProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
    private val index: Int
) : () -> Any {
    override fun invoke(): Any {
        // Even indices supply the owner's store, all others its default creation extras.
        return when (index) {
            // Only the listed values 0 through 16 select the store, so index 18 falls to the
            // extras branch.
            0, 2, 4, 6, 8, 10, 12, 14, 16 -> ownerLazy.value.viewModelStore
            else -> ownerLazy.value.let { owner ->
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    // An owner without a default factory yields empty extras instead of null.
                    CreationExtras.Empty
                }
            }
        }
    }
}
