/*
 * Checks and requests the notification permission for an activity; the request is skipped when it
 * is already allowed, which covers every device below API 33.
 */
package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Whether notifications may be posted: POST_NOTIFICATIONS is a runtime permission from API 33. */
fun Context.checkNotificationPermission(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

fun ComponentActivity.requestNotificationPermission() {
    if (!checkNotificationPermission()) {
        // Request code 0 is what the activity's permission result callback receives.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
    }
}
