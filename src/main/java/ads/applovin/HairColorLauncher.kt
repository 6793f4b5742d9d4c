package ads.applovin

import android.app.Activity
import android.os.Build
import com.example.apibackend.data.ApiBackendDeeplinkData

/** Reads the photo-animate result that a download notification hands to the home screen. */
object HairColorLauncher {
    fun readDeeplinkData(activity: Activity): ApiBackendDeeplinkData? =
        if (Build.VERSION.SDK_INT >= 33) {
            activity.intent.getParcelableExtra("KEY_API_BACKEND_DEEPLINK_DATA", ApiBackendDeeplinkData::class.java)
        } else {
            @Suppress("DEPRECATION")
            activity.intent.getParcelableExtra("KEY_API_BACKEND_DEEPLINK_DATA")
        }
}
