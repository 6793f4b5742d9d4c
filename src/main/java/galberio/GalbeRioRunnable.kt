/*
 * Starts the next screen from GalbeRioMainActivity by mode: 0 launches HDCameraMainActivity
 * through resultLauncher with a bundle holding the config keys, and any other mode launches
 * pickerLauncher with the request built by AdsHelper.createPickRequest.
 */
package galberio

import android.content.Intent
import app.util2.UiHelpers
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import ads.AdsHelper
import lib.module.galberio.GalbeRioMainActivity

class GalbeRioRunnable(
    val activity: GalbeRioMainActivity,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                
                // The config keys are added to the bundle from createBundle, under the name
                // configKeys, before it is copied into the intent.
                val bundle = UiHelpers.createBundle("camera_event", "module")
                val configKeys = activity.configKeys
                bundle.putParcelable("configKeys", configKeys)
                
                val intent = Intent(activity, HDCameraMainActivity::class.java)
                intent.putExtras(bundle)
                
                activity.resultLauncher.launch(intent)
            }

            else -> {
                activity.pickerLauncher.launch(AdsHelper.createPickRequest())
            }
        }
    }
}
