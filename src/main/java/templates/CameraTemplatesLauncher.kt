package templates

import android.app.Activity
import android.content.Intent
import com.helper.ads.library.core.utils.ConfigKeys
import lib.module.selvizo.SelviZoMainActivity

/** Opens the camera templates module with its ad keys. */
object CameraTemplatesLauncher {
    fun launch(activity: Activity, configKeys: ConfigKeys?) {
        activity.startActivity(Intent(activity, SelviZoMainActivity::class.java).putExtra(ConfigKeys.EXTRA_KEY, configKeys))
    }
}
