package lib.module.collagemodule

import ads.support.AdUtils
import android.os.Bundle
import android.widget.LinearLayout
import app.ads.DispatchLambda
import app.collage2.CollageBindingInflater
import app.collage2.ImagePickerFragment
import app.factory.DispatchSupplier
import com.helper.ads.library.core.utils.ConfigKeys
import com.module.librarybaseui.ui.BaseActivity
import com.solviren.hdphotoeditor.R
import lib.module.collagemodule.databinding.CollageModuleActivityCollageBinding

/**
 * Host of the collage module (ModuleLauncher kinds 2 and 9). It shows the photo picker in
 * fragmentContainer; the picker replaces itself with CollageFragment once the photos are copied.
 */
class CollageMainActivity : BaseActivity<CollageModuleActivityCollageBinding>(CollageBindingInflater) {
    /** ConfigKeys.EXTRA_KEY of the launch intent, read on first use (DispatchSupplier kind 11). */
    private val configKeys = lazy(DispatchSupplier(this, 11))

    fun getConfigKeys(): ConfigKeys? = configKeys.value as ConfigKeys?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdUtils.launchUniqueCoroutine(this, DispatchLambda(3, findViewById<LinearLayout>(R.id.layoutAds), this))
        if (savedInstanceState == null) {
            val picker = ImagePickerFragment()
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, picker).commit()
        }
    }
}
