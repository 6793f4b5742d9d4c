/*
 * Runs one navigation step from the main activity, chosen by action. Actions 0 to 3 open
 * WeldaRexOperationActivity with the activity's configKeys and remoteKeys plus a "direct" status
 * string. Action 4 logs a gallery click and launches a pick request. Any other value logs a camera
 * click and starts the camera screen through resultLauncher. Results of those last two launches
 * arrive through the activity's launchers, not through this class.
 */
package weldarex.module

import android.content.Intent
import android.os.Bundle
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import com.example.photoanimatemodule.WeldaRexMainActivity
import com.example.photoanimatemodule.presentation.WeldaRexOperationActivity
import com.helper.ads.library.core.utils.ConfigKeys
import ads.AdsHelper
import app.analytics.AnalyticsHolder

class WeldaRexNavigationTask(val activity: WeldaRexMainActivity, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val i = Intent(activity, WeldaRexOperationActivity::class.java)
                i.putExtra("configKeys", activity.configKeys)
                i.putExtra("remoteKeys", activity.remoteKeys)
                // The only difference among actions 0 to 3 is this value: failed, done, time_out
                // or in_progress.
                i.putExtra("direct", "failed")
                // Unlike the launches in WeldaRexResultCallback, these intents carry no uri_image
                // extra.
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(i)
            }

            1 -> {
                val i = Intent(activity, WeldaRexOperationActivity::class.java)
                i.putExtra("configKeys", activity.configKeys)
                i.putExtra("remoteKeys", activity.remoteKeys)
                i.putExtra("direct", "done")
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(i)
            }

            2 -> {
                val i = Intent(activity, WeldaRexOperationActivity::class.java)
                i.putExtra("configKeys", activity.configKeys)
                i.putExtra("remoteKeys", activity.remoteKeys)
                i.putExtra("direct", "time_out")
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(i)
            }

            3 -> {
                val i = Intent(activity, WeldaRexOperationActivity::class.java)
                i.putExtra("configKeys", activity.configKeys)
                i.putExtra("remoteKeys", activity.remoteKeys)
                i.putExtra("direct", "in_progress")
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(i)
            }

            4 -> {
                // The event name is built by concatenation, so a search for the full
                // "photo_animate_gallery_button_clicked" string will not find this call.
                AnalyticsHolder.analytics.logEvent(null,"photo_animate_gallery_button"+"_clicked")
                // Whatever is picked is delivered to the callback that activityResultLauncher was
                // registered with, not handled here.
                activity.activityResultLauncher.launch(AdsHelper.createPickRequest())
            }

            else -> {
                // Logged before the intent is built, so the click is counted even if the launch
                // then fails.
                AnalyticsHolder.analytics.logEvent(null,"photo_animate_camera_button"+"_clicked")
                val extras = Bundle()
                extras.putString("camera_event", "module")
                // The config keys go to the camera under ConfigKeys.EXTRA_KEY (read from the view
                // model's value in the decompiled build, which holds none here).
                extras.putParcelable(ConfigKeys.EXTRA_KEY, activity.configKeys)
                val i = Intent(activity, HDCameraMainActivity::class.java)
                i.putExtras(extras)
                // The camera screen's result comes back through resultLauncher.
                activity.resultLauncher.launch(i)
            }
        }
    }
}
