/*
 * Both paths build the same broadcast PendingIntent with request code 0, so a cancel matches the
 * alarm an earlier arm set; the done callback runs after either path.
 */
package notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import ads.support.RemoteConfigHelper

/**
 * Arms (enabled) or cancels the periodic local notification alarm: the broadcast
 * "<package>.firebase_notification" after "notification_time_interval" hours, the same alarm
 * NotificationContext sets.
 */
object NotificationHelper {
    fun scheduleNotification(context: Context, enabled: Boolean, done: (() -> Unit)?) {
        val intent = Intent(context.packageName + ".firebase_notification")
            .setClassName(context, "com.helper.ads.library.core.notification.FirebaseNotificationReceiver")
            .putExtra("from_notif_type", 0)
        val pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        if (enabled) {
            // Remote config hours become milliseconds: a value of 24 gives 24*60*60*1000 =
            // 86,400,000 ms, and a zero interval makes the alarm fire at once.
            val delayMillis = RemoteConfigHelper.getLong("notification_time_interval") * 60 * 60 * 1000
            // A one-shot alarm; a null AlarmManager skips arming, but done still runs.
            alarmManager?.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, pending)
        } else {
            alarmManager?.cancel(pending)
        }
        done?.invoke()
    }

    fun update(context: Context, enabled: Boolean, done: (() -> Unit)?) = scheduleNotification(context, enabled, done)
}
