/*
 * Fetches the system NotificationManager once, at construction, and exposes it as
 * notificationManager.
 */
package compat

import android.app.NotificationManager
import android.content.Context

class NotificationManagerWrapper(context: Context) {
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
