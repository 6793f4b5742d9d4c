package ads.applovin

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.example.apibackend.data.ApiBackendDeeplinkData
import com.example.haircolormoduletemp.HairColorTempMainActivity
import com.helper.ads.library.core.utils.ConfigKeys

/**
 * Opens the hair colour module; also reads the photo-animate result that a download notification
 * hands to the home screen.
 */
object HairColorLauncher {
    fun launch(activity: Activity, configKeys: ConfigKeys?) {
        activity.startActivity(Intent(activity, HairColorTempMainActivity::class.java).putExtra(ConfigKeys.EXTRA_KEY, configKeys))
    }

    fun readDeeplinkData(activity: Activity): ApiBackendDeeplinkData? =
        if (Build.VERSION.SDK_INT >= 33) {
            activity.intent.getParcelableExtra("KEY_API_BACKEND_DEEPLINK_DATA", ApiBackendDeeplinkData::class.java)
        } else {
            @Suppress("DEPRECATION")
            activity.intent.getParcelableExtra("KEY_API_BACKEND_DEEPLINK_DATA")
        }
}
