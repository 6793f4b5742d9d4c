/*
 * Robolectric tests for SettingsActivity. They cover the notification switch and its saved
 * preference, the share and licences rows, and a subscriptions link that appears only when the
 * purchase state is true. setUp gives RemoteConfigHelper defaults with subscribe_enable on and a
 * FirebaseRemoteConfig instance before any activity reads them. Each intent an activity starts is
 * read back through that activity's shadow.
 */
package com.solviren.hdphotoeditor

import ads.support.RemoteConfigHelper
import android.content.Context
import android.content.Intent
import android.view.View
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.mikepenz.aboutlibraries.LibsBuilder
import com.mikepenz.aboutlibraries.ui.LibsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    /**
     * A getter, so each use reads the current application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        RemoteConfigHelper.defaults = hashMapOf("subscribe_enable" to true)
        RemoteConfigHelper.remoteConfig = FirebaseRemoteConfig.getInstance()
    }

    @Test
    fun rowsShareOpenLicencesAndTheSwitchIsSaved() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val binding = activity.binding
        assertTrue(binding.switchNotification.isChecked)
        binding.switchNotification.performClick()
        // The read defaults to true, so false shows that the click wrote the value.
        assertFalse(context.getSharedPreferences("notification_pref", 0).getBoolean("notification_value", true))

        binding.secondSettingButton.performClick()
        // The share row starts a chooser; its wrapped send text must end with "id=" and the
        // package name.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + context.packageName))

        binding.thirdSettingButton.performClick()
        // The third row is clicked before the fourth, and only the licences intent from the fourth
        // is checked.
        binding.fourthSettingButton.performClick()
        val licences = shadowOf(activity).nextStartedActivity
        assertEquals(LibsActivity::class.java.name, licences.component!!.className)
        val names = (licences.getSerializableExtra("data") as LibsBuilder).libs!!.libraries.map { it.name }
        // The two font licence entries must come first, in this order.
        assertEquals(listOf("Font Licenses Apache 2.0", "Font Licenses OFL"), names.take(2))
        assertTrue("Gson" in names)
    }

    @Test
    fun subscriptionsLinkShowsOnlyForPremium() {
        val free = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals(View.GONE, free.binding.txtAdSubs.visibility)

        CoreSharedPreferences.setPurchaseState(context, true)
        val premium = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, premium.binding.txtAdSubs.visibility)
        premium.binding.txtAdSubs.performClick()
        val manage = shadowOf(premium).nextStartedActivity
        // The link opens the Play Store package ("com.android.vending") at its subscriptions page.
        assertEquals("com.android.vending", manage.`package`)
        assertEquals("https://play.google.com/store/account/subscriptions", manage.dataString)
    }
}
