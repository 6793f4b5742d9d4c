package app.settings

import android.content.Context
import notification.NotificationHelper

/** The Settings notification switch: stores it where the receiver reads it and re-arms or cancels the alarm. */
object RetentionSettings {
    fun save(context: Context, enabled: Boolean, onDone: () -> Any?) {
        context.getSharedPreferences("notification_pref", Context.MODE_PRIVATE)
            .edit().putBoolean("notification_value", enabled).apply()
        NotificationHelper.update(context, enabled) { onDone() }
    }
}
