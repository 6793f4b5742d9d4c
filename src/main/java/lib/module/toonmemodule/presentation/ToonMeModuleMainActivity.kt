package lib.module.toonmemodule.presentation

import app.factory.DispatchSupplier
import com.helper.ads.library.core.utils.ConfigKeys
import com.module.librarybaseui.ui.BaseActivity
import toonmebinding.CydeLinMainBinding

/**
 * Host of the toon-me module: its nav graph runs photo selection, the request to the backend and
 * the result. Starters put the ConfigKeys under ConfigKeys.EXTRA_KEY.
 */
class ToonMeModuleMainActivity : BaseActivity<CydeLinMainBinding>(CydeLinMainBinding::inflate) {

    /** Read from the intent extras on first use (DispatchSupplier kind 3). */
    val configKeysLazy: Lazy<Any?> = lazy(DispatchSupplier(this, 3))

    val configKeys: ConfigKeys? get() = configKeysLazy.value as ConfigKeys?
}
