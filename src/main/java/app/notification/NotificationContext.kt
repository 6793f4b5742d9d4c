/*
 * Posts a local notification that opens the app when tapped, then arms a one-shot alarm so a later
 * notification can follow. When notification permission is missing, nothing is posted: on Android
 * 13 and above a transparent, bottom-centred snackbar with an inflated layout appears in the
 * current activity instead. On older versions nothing is shown in that case. The lazily fetched
 * NotificationManager is shared by channel creation and posting. The channel is always created
 * before notify, and the alarm is re-armed only after a successful post, never on the
 * permission-missing path.
 */
package app.notification

import ads.support.AdApplication
import ads.support.RemoteConfigHelper

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.app.NotificationCompat

import app.imagesave.ClickHandler

import com.google.android.material.snackbar.Snackbar
import com.helper.ads.library.core.notification.FirebaseNotificationReceiver
import com.solviren.hdphotoeditor.R

import config.AppConfig

import contexts.findActivity

import permissions.checkNotificationPermission

class NotificationContext(context: Context) : ContextWrapper(context) {

    val context: Context = context
    /**
     * One id is used both to create the channel and to build every notification, so the two must
     * stay equal or posts on Android 8 and above land in a channel that does not exist.
     */
    val channelId: String = "my_channel"

    /**
     * Fetched on first use, so constructing this wrapper does no system-service lookup.
     */
    private val notificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    fun scheduleNotificationAlarm() {
        val intervalHours = RemoteConfigHelper.getLong("notification_time_interval")
        // Converts the remote value from hours to milliseconds, e.g. 6 gives 6 * 60 * 60 * 1000 =
        // 21,600,000 ms after now.
        val delayMillis = intervalHours * 60 * 60 * 1000
        val triggerTime = System.currentTimeMillis() + delayMillis

        // Create the intent and pending intent for the alarm
        val action = context.packageName + ".firebase_notification"
        val intent = Intent(context, FirebaseNotificationReceiver::class.java)
        intent.action = action
        intent.putExtra("from_notif_type", 0)
        // Request code 0 with a fixed action and target yields the same PendingIntent on every
        // call, and AlarmManager.set cancels any alarm already scheduled for it, so at most one
        // alarm is pending at a time.
        val alarmPendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        // set() is inexact on modern Android, so delivery may be deferred past triggerTime.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        alarmManager?.set(AlarmManager.RTC_WAKEUP, triggerTime, alarmPendingIntent)
    }

    @SuppressLint("MissingPermission")
    fun showNotification(notificationId: Int, title: String, body: String) {
        // Without permission the method returns early, so neither the channel, the notification
        // nor the next alarm is touched.
        if (context.checkNotificationPermission().not()) {
            // Below Android 13 the permission-missing branch shows nothing at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Shows a bottom snackbar with a custom layout instead of the notification
                val view = LayoutInflater.from(context).inflate(2131558733, null, false)
                // If no activity can be found from this context, no snackbar is shown.
                val activity = context.findActivity()
                if (activity != null) {
                    val snackbar = Snackbar.make(activity.findViewById<View>(android.R.id.content), "", Snackbar.LENGTH_LONG)
                    val snackbarView = snackbar.view
                    val params = snackbarView.layoutParams as FrameLayout.LayoutParams
                    params.height = FrameLayout.LayoutParams.WRAP_CONTENT
                    params.width = FrameLayout.LayoutParams.WRAP_CONTENT
                    params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    // Lifts the snackbar 56 dp above the bottom edge, e.g. 168 px on a screen of
                    // density 3.0.
                    params.bottomMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 56f,
                        activity.resources.displayMetrics
                    ).toInt()
                    snackbarView.layoutParams = params
                    // A transparent background leaves only the added custom layout visible.
                    snackbarView.background = ColorDrawable(Color.TRANSPARENT)
                    (snackbarView as ViewGroup).addView(view)
                    view.findViewById<ImageView>(2131363326).setOnClickListener(ClickHandler(context, 12))
                    snackbar.show()
                }
            }
            return
        }
        createNotificationChannel()

        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // The new task and clear task flags together make a tap start a fresh task rather than
        // resume the existing back stack.
        launchIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The splash reads the notification type from its launch intent (the alarm's type, 0).
        launchIntent?.putExtra("from_notif_type", 0)
        // FLAG_UPDATE_CURRENT replaces the extras of an already existing matching PendingIntent,
        // so the latest launch intent is the one delivered.
        val contentIntent = PendingIntent.getActivity(
            context, 0, launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Build the notification
        val notification = NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)  // Title of the notification
            .setContentText(body)  // Body of the notification
            .setSmallIcon(AppConfig.notificationIconRes.takeIf { it != 0 } ?: if (context.applicationContext is AdApplication) R.drawable.default_notification else android.R.drawable.ic_dialog_info)  // Small icon for notification bar
            .setContentIntent(contentIntent)  // Opens the app when the notification is clicked
            .setAutoCancel(false)  // Not cancelled when clicked
            .apply { setPostNotificationDisableReason(notificationId) }
            .build()

        // Posting again with the same id replaces the notification already shown under that id.
        notificationManager.notify(notificationId, notification)

        // Re-arms the alarm after each successful post, pushing the next trigger out by the full
        // interval again.
        scheduleNotificationAlarm()
    }

    // Notification 1 is posted silently and stays ongoing.
    private fun NotificationCompat.Builder.setPostNotificationDisableReason(notificationId: Int) {
        // Only id 1 is ongoing, so the user cannot swipe it away; every other id is audible and
        // dismissible.
        if (notificationId == 1) {
            setSilent(true)
            setOngoing(true)
        } else {
            setSilent(false)
            setOngoing(false)
        }
    }

    private fun createNotificationChannel() {
        // Create notification channel for Android 8.0 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change its importance, so
            // IMPORTANCE_HIGH applies only the first time the channel is made.
            val channel = NotificationChannel(
                channelId, "Default Channel",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }
    }

    companion object {
        const val defaultId: Int = 0
    }
}
