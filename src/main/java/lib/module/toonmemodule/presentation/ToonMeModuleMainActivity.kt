package lib.module.toonmemodule.presentation

import app.cydelin.CydeLinModuleActivityMainBindingInflater
import app.factory.DispatchSupplier
import com.helper.ads.library.core.utils.ConfigKeys
import com.module.librarybaseui.ui.BaseActivity
import databinding.ToonMeModuleActivityMainBinding

/**
 * Host of the toon-me module: its nav graph runs photo selection, the preview, the request to the
 * backend and the result. Starters put the ConfigKeys under ConfigKeys.EXTRA_KEY.
 */
class ToonMeModuleMainActivity : BaseActivity<ToonMeModuleActivityMainBinding>(CydeLinModuleActivityMainBindingInflater) {

    /** Read from the intent extras on first use (DispatchSupplier kind 3). */
    val configKeysLazy: Lazy<Any?> = lazy(DispatchSupplier(this, 3))

    val configKeys: ConfigKeys? get() = configKeysLazy.value as ConfigKeys?
}
