package app.actions

import android.content.Intent
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import com.velberel.module.zalvono.SelectionActivity

/**
 * Work the background changer's selection screen runs after its interstitial: kind 6 opens the HD
 * camera with camera_event "bg_changer", so the photo comes back (as result_uri) to the screen's
 * pickerLauncher.
 */
class ActivityAction(private val activity: SelectionActivity, private val kind: Int) : Runnable {
    override fun run() {
        val intent = Intent(activity, HDCameraMainActivity::class.java).putExtra("camera_event", "bg_changer")
        activity.pickerLauncher.launch(intent)
    }
}
