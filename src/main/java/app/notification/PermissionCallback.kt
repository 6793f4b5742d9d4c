package app.notification

import androidx.activity.ComponentActivity

import permissions.checkNotificationPermission
import permissions.requestNotificationPermission

class PermissionCallback(
    val activity: ComponentActivity,
    val mode: Int,
) : Function1<Function1<Any, Unit>, Unit> {
    /**
     * Mode 0 always reports true; any other mode reports the permission state read after the
     * request call.
     */
    override fun invoke(callback: Function1<Any, Unit>) {
        val target = activity
        when (this.mode) {
            0 -> {
                target.requestNotificationPermission()
                callback.invoke(true)
            }

            else -> {
                target.requestNotificationPermission()
                callback.invoke(target.checkNotificationPermission())
            }
        }
    }

}
