package galberio

import android.view.View
import ads.AdsHelper
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import lib.module.galberio.GalbeRioMainActivity

/**
 * Buttons of the face swap home screen: kind 0 (header) closes it, 1 opens the photo picker, 2
 * takes a photo with the HD camera module.
 */
class GalbeRioClickListener(private val activity: GalbeRioMainActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.finish()
            1 -> activity.pickerLauncher.launch(AdsHelper.createPickRequest())
            else -> activity.configKeys?.let { activity.resultLauncher.launch(HDCameraMainActivity.createIntent(activity, it)) }
        }
    }
}
