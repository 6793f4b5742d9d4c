/*
 * Reacts to two broadcasts, and only for users without an active purchase. After boot it
 * reschedules the notification alarm. On the app's own "<packageName>.firebase_notification"
 * action it shows a notification whose title and text come from remote config, but only when the
 * remote flag notification_enabled and the local notification_value preference are both true.
 */
package com.helper.ads.library.core.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.helper.ads.library.core.utils.CoreSharedPreferences
import app.notification.NotificationContext
import ads.support.RemoteConfigHelper

class FirebaseNotificationReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        // Runs before the purchase check, which reads the same CoreSharedPreferences.
        CoreSharedPreferences.tryInit(context)
        if (CoreSharedPreferences.getPurchaseIsActive()) return
        val action = intent.action
        val notificationContext = NotificationContext(context)
        val notificationEnabled = RemoteConfigHelper.getBoolean("notification_enabled")
        RemoteConfigHelper.getLong("notification_time_interval")
        val title = RemoteConfigHelper.getString("notification_title")
        val text = RemoteConfigHelper.getString("notification_text")
        when (action) {
            "android.intent.action.BOOT_COMPLETED" -> {
                // Rescheduling after boot ignores notification_enabled; only the non-boot branch
                // checks that flag.
                notificationContext.scheduleNotificationAlarm()
            }
            else -> {
                if (!notificationEnabled) return

                when (action) {
                    "${context.packageName}.firebase_notification" -> {
                        val pref = context.getSharedPreferences("notification_pref", Context.MODE_PRIVATE)
                        val editor = pref.edit()
                        // A missing key counts as true, so notifications keep showing until
                        // something stores false under notification_value.
                        val notificationValue = pref.getBoolean("notification_value", true)

                        if (notificationValue) {
                            notificationContext.showNotification(600, title, text)
                        }
                    }
                }
            }
        }
    }
}
