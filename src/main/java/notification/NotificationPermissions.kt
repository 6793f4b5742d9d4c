package notification

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/** The notification permission (POST_NOTIFICATIONS, asked for on Android 13 and later). */
object NotificationPermissions {
    /** True below Android 13, where no permission is needed, or when it has been granted. */
    fun isGranted(activity: Activity): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

    /** With the permission in place, arms the app's periodic notification. */
    fun onGranted(activity: Activity) {
        NotificationHelper.scheduleNotification(activity, true, null)
    }
}
