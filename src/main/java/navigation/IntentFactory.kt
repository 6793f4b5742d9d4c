package navigation

import android.app.Activity
import android.content.Intent
import com.helper.ads.library.core.utils.ConfigKeys
import com.velberel.module.hdcamerapro.HDCameraMainActivity

object IntentFactory {
    /** Opens the HD camera for a module; it returns the photo to the caller's launcher (the camera reads "configKeys"). */
    @JvmStatic
    fun create(activity: Activity, keys: ConfigKeys): Intent =
        Intent(activity, HDCameraMainActivity::class.java)
            .putExtra("camera_event", "module")
            .putExtra("configKeys", keys)
}
