/*
 * Supplies a ViewModelProvider.Factory on demand. It resolves the lazy owner only when invoked and
 * returns that owner's default factory. If the owner does not provide one, it falls back to the
 * fragment's default factory.
 */
package ui.galnorio

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
    private val index: Int
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading ownerLazy.value here is what first creates the owner, so the owner is not built
        // until a factory is needed.
        return ownerLazy.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.let { factoryProvider ->
                factoryProvider.defaultViewModelProviderFactory
            } ?: fragment.defaultViewModelProviderFactory
        }
    }
}
