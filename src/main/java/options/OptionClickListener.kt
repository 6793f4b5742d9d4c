package options

import android.content.Intent
import android.os.Bundle
import android.view.View
import ads.support.AdUtils
import com.canhub.cropper.CropperActivity
import com.helper.ads.library.core.utils.ConfigKeys
import com.velberel.module.zalvono.SelectionActivity

/**
 * The background changer's gallery option (kind 3): after the interstitial the cropper opens with
 * the screen's extras (configKeys); it asks the picker for the photo itself. The start screen closes.
 */
class OptionClickListener(
    @JvmField val activity: SelectionActivity,
    @JvmField val kind: Int,
    @JvmField val configKeys: ConfigKeys?,
    @JvmField val extras: Bundle?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AdUtils.showInterstitialFromActivity(activity, configKeys?.interstitialEnableKey, "BG_CHANGER_GALLERY_CLICKED") {
            val intent = Intent(activity.applicationContext, CropperActivity::class.java)
            extras?.let { intent.putExtras(it) }
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
