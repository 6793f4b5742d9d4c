/*
 * Robolectric tests for the app's notification receiver. They cover the alarm broadcast, which
 * posts a reminder built from remote config values and arms the next alarm, the cases where it
 * posts nothing, and arming on boot. setUp replaces RemoteConfigHelper's defaults so the title,
 * text and switches are known, and it grants the notification permission. Each broadcast goes only
 * to the app's own package. The main looper is then idled, so the receiver has run before the
 * NotificationManager and AlarmManager shadows are read.
 */
package com.helper.ads.library.core.notification

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import ads.support.RemoteConfigHelper
import org.robolectric.RuntimeEnvironment
import app.settings.RetentionSettings
import com.helper.ads.library.core.utils.CoreSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FirebaseNotificationReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Getters, so each read takes the shadow of the service as it is at that moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun setUp() {
        RemoteConfigHelper.defaults = hashMapOf("notification_enabled" to true, "notification_time_interval" to 6L,
            "notification_title" to "Get Creative", "notification_text" to "Unleash magic!")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun fire() {
        // The action is the package name plus ".firebase_notification"; setPackage limits delivery
        // to this app.
        app.sendBroadcast(Intent(app.packageName + ".firebase_notification").setPackage(app.packageName))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun alarmPostsTheRemoteNotificationAndRearms() {
        fire()
        // The notification is looked up by the id 600; getNotification returns null when none is
        // posted, which the next test relies on.
        val n = notifications.getNotification(600)
        assertEquals("Get Creative", n.extras.getString("android.title"))
        assertEquals("Unleash magic!", n.extras.getString("android.text"))
        assertNotNull(alarms.peekNextScheduledAlarm())
        // Tapping it opens the launcher (the splash).
        assertEquals("com.solviren.hdphotoeditor.SplashActivity", shadowOf(n.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun switchedOffInSettingsOrPremiumPostsNothing() {
        // The setting is switched off first, so the first fire checks the settings case alone.
        RetentionSettings.save(app, false) {}
        fire()
        assertNull(notifications.getNotification(600))
        // Clearing notification_pref undoes that setting, so the second fire checks only the
        // purchase state.
        app.getSharedPreferences("notification_pref", Context.MODE_PRIVATE).edit().clear().commit()
        CoreSharedPreferences.setPurchaseState(app, true)
        fire()
        assertNull(notifications.getNotification(600))
    }

    @Test
    fun bootArmsTheAlarmEvenWhenRemoteDisabled() {
        // Changes the map setUp just assigned, leaving its other entries in place.
        RemoteConfigHelper.defaults!!["notification_enabled"] = false
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        ShadowLooper.idleMainLooper()
        // Boot arms an RTC_WAKEUP alarm even with notification_enabled false.
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.peekNextScheduledAlarm()!!.type)
    }
}
