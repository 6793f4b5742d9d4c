/*
 * Hosts the module's screens. Before creation it applies a theme style read from a styled
 * attribute. It then hands an optional initial template from the launching intent to the shared
 * view model and, when the application is an AdApplication, requests a rewarded ad.
 */
package lib.module.selvizo

import Dd.StyleableAttrs
import Gd.MainActivityBinding
import Id.SelviZoViewModel
import android.os.Bundle
import androidx.activity.viewModels
import com.helper.ads.library.core.utils.ConfigKeys
import com.module.librarybaseui.ui.BaseActivity
import ads.support.AdApplication
import ads.support.AdUtils

class SelviZoMainActivity : BaseActivity<MainActivityBinding>(MainActivityBinding::inflate) {

    private val dataInitialTemplate: String? by lazy { intent.getStringExtra("initial_template") }
    /**
     * Read by the fragments for their ad keys; as? yields null when the extra is missing or of
     * another type.
     */
    val configKeys: ConfigKeys? by lazy { intent.extras?.get("config_keys") as? ConfigKeys }
    private val viewModel: SelviZoViewModel by viewModels()

    override fun setupBeforeCreate() {
        val typedArray =
            obtainStyledAttributes(null, StyleableAttrs.themeAttrs)
        // Falls back to the module's default theme style
        val rpStyle =
            typedArray.getResourceId(0, 2132082986)
        // Passing true lets the style override attributes the theme already sets.
        theme.applyStyle(rpStyle, true)
        typedArray.recycle()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataInitialTemplate?.let { initialTemplate ->
            viewModel.initialTemplate = initialTemplate
        }

        if (application is AdApplication) {
            AdUtils.showRewardedAd(this, configKeys?.rewardedEnableKey) {}
        }
    }
}
