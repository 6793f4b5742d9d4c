package app.notification

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

import permissions.checkNotificationPermission
import permissions.requestNotificationPermission

class PermissionCallback(
    val activity: ComponentActivity,
    val mode: Int,
) : Function1<Function1<Any, Unit>, Unit> {
    /**
     * Mode 0 always reports true; any other mode reports the permission state, once the user has
     * answered the request where one is shown.
     */
    override fun invoke(callback: Function1<Any, Unit>) {
        val target = activity
        when (this.mode) {
            0 -> {
                target.requestNotificationPermission()
                callback.invoke(true)
            }

            else -> {
                if (target.checkNotificationPermission()) callback.invoke(true)
                else target.activityResultRegistry.register("notification_permission", ActivityResultContracts.RequestPermission()) {
                    callback.invoke(it)
                }.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

}
