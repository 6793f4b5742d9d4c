/*
 * Drives the onboarding and home activities under Robolectric by clicking their views, then runs
 * the main looper's virtual clock with idle so posted page changes, animations and dialog handlers
 * finish before each assertion. Several tests write an entry into RemoteConfigHelper.defaults
 * before building the activity that reads it. Activity starts are read through the shadow's
 * nextStartedActivity, which hands out each recorded start once.
 */
package com.solviren.hdphotoeditor

import ads.support.RemoteConfigHelper
import android.os.Looper
import androidx.core.view.GravityCompat
import app.module.launch.Feature
import com.solviren.hdphotoeditor.onboarding.SnapcraftOnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import android.Manifest
import android.app.AlarmManager
import android.content.DialogInterface
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import ads.support.RateDialogLauncher
import app.rate.RateDialog
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start jobs: splash to onboarding, paging through onboarding to home, the home drawer and Settings. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {
    /**
     * Runs every task due on the main looper within the given span of virtual time; the tests wait
     * 1 000 ms after a page tap and 100 ms after a dialog answer.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun onboardingActionButtonPagesThroughThenOpensHome() {
        // setup() takes the activity through create, start and resume, so the pager and its
        // adapter exist before the first idle.
        val activity = Robolectric.buildActivity(SnapcraftOnboardingActivity::class.java).setup().get()
        idle(1_000)
        val pager = activity.getPager()
        // With no page hidden, the adapter holds three pages, indexes 0 to 2.
        assertEquals(3, pager.adapter!!.itemCount)
        activity.foreground.btnAction.performClick()
        idle(1_000)
        assertEquals(1, pager.currentItem)
        // Here the close button steps the pager back one page, from 1 to 0, and does not leave
        // onboarding.
        activity.binding.closeButton.performClick()
        idle(1_000)
        assertEquals(0, pager.currentItem)
        // From page 0 the first two taps reach pages 1 and 2, and the third tap, made on the last
        // page, starts MainActivity.
        repeat(3) { activity.foreground.btnAction.performClick(); idle(1_000) }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLastOnboardingPagesTextsComeToRest() {
        val activity = Robolectric.buildActivity(SnapcraftOnboardingActivity::class.java).setup().get()
        idle(1_000)
        // Two taps move from page 0 to the last page, index 2, whose subtitle is checked next.
        repeat(2) { activity.foreground.btnAction.performClick(); idle(1_000) }
        // The pager's first child is the RecyclerView holding the pages, so the last page's view
        // is found there by adapter position 2.
        val page = (activity.getPager().getChildAt(0) as androidx.recyclerview.widget.RecyclerView).findViewHolderForAdapterPosition(2)!!.itemView
        // A translationY of 0 means the subtitle's animation has ended at its resting place.
        assertEquals(0f, page.findViewById<android.view.View>(R.id.subtitle_view).translationY)
    }

    @Test
    fun hiddenPagesLeaveTheOthers() {
        // The entry is read while the activity is set up, so it is written before buildActivity;
        // with "1,x,3" one of the three pages is left.
        RemoteConfigHelper.defaults!!["on_boarding_disable_pages_index"] = "1,x,3"
        val activity = Robolectric.buildActivity(SnapcraftOnboardingActivity::class.java).setup().get()
        assertEquals(1, activity.getPager().adapter!!.itemCount)
        // Naming all three indexes also leaves one page in the adapter, not an empty pager.
        RemoteConfigHelper.defaults!!["on_boarding_disable_pages_index"] = "1,2,3"
        val all = Robolectric.buildActivity(SnapcraftOnboardingActivity::class.java).setup().get()
        assertEquals(1, all.getPager().adapter!!.itemCount)
    }

    @Test
    fun homeDrawerListsTheModulesAndSettingsOpens() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = home.binding
        // The drawer's menu has one row for each Feature entry plus two more rows.
        assertEquals(Feature.entries.size + 2, binding.drawerBody.menuContainer.childCount)
        binding.toolbar.menuButton.performClick()
        // Robolectric draws nothing, so the frames that move the drawer (computeScroll) are run here.
        repeat(60) { binding.drawerLayout.computeScroll(); idle(16) }
        assertTrue(binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        binding.fourteenthToolButton.performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun eachToolButtonOpensItsModule() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val b = home.binding
        val expected = listOf(
            b.firstToolButton to "lib.module.photoeditor.PhotoEditorActivity",
            b.secondToolButton to "com.example.photoanimatemodule.WeldaRexMainActivity",
            b.thirdToolButton to "com.velberel.module.zalvono.SelectionActivity",
            b.fourthToolButton to "com.example.haircolormoduletemp.HairColorTempMainActivity",
            b.fifthToolButton to "com.example.makeupmodule.MakeUpMainActivity",
            b.sixthToolButton to "com.lib.module.transformationaging.AgingMainActivity",
            b.seventhToolButton to "com.example.hairandbeardmodule.HairAndBeardMainActivity",
            b.eighthToolButton to "lib.module.collagemodule.CollageMainActivity",
            b.ninthToolButton to "lib.module.galberio.GalbeRioMainActivity",
            b.tenthToolButton to "lib.module.selvizo.SelviZoMainActivity",
            b.eleventhToolButton to "lib.module.toonmemodule.presentation.ToonMeModuleMainActivity",
            b.twelfthToolButton to "lib.module.objectremovermodule.presentation.GalnoRioMainActivity",
        )
        for ((button, activity) in expected) {
            // The ad library ignores a second tap within 750 ms of wall-clock time.
            Thread.sleep(800)
            button.performClick()
            idle(1_000)
            // Each tap's start is taken right after that tap, so a start left by an earlier button
            // cannot pass a later check; a dropped tap leaves null and fails the assertion.
            assertEquals(activity, shadowOf(home).nextStartedActivity?.component?.className)
        }
    }

    /**
     * Turns the paywall flag off and empties the RateDialogLauncher registry before home is built,
     * so exit and rate dialogs begin from a known state.
     */
    private fun homeWithoutPaywall(): MainActivity {
        RemoteConfigHelper.defaults!!["show_paywall_after_tutor_inters"] = false
        RateDialogLauncher.registry.clear()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle(100) }
    }

    /**
     * Presses one button of the latest AlertDialog, the exit dialog in these tests, and lets its
     * click handler run.
     */
    private fun answerExit(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle(100)
    }

    @Test
    fun backAsksBeforeLeavingAndTheSecondBackOfTheSessionAsksForARatingFirst() {
        val home = homeWithoutPaywall()
        home.onBackPressedDispatcher.onBackPressed()
        idle(100)
        answerExit(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(home.isFinishing)
        // The second call reaches rate_frequency_start_point (2): the rate dialog comes first.
        home.onBackPressedDispatcher.onBackPressed()
        idle(100)
        val rate = home.supportFragmentManager.findFragmentByTag("RATE_DIALOG") as RateDialog
        ((rate.requireView() as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(4).performClick()
        idle(1_000)
        // The store is opened with the market scheme and this app's package name.
        assertEquals("market://details?id=${home.packageName}", shadowOf(home).nextStartedActivity.dataString)
        answerExit(DialogInterface.BUTTON_POSITIVE)
        assertTrue(home.isFinishing)
        // A rating is stored: later rate steps answer at once and the exit dialog follows directly.
        val again = homeWithoutPaywall()
        // Two back presses, each answered with the negative button, cover the second press that
        // brought up the rate dialog before.
        repeat(2) { again.onBackPressedDispatcher.onBackPressed(); idle(100); answerExit(DialogInterface.BUTTON_NEGATIVE) }
        assertEquals(null, again.supportFragmentManager.findFragmentByTag("RATE_DIALOG"))
    }

    @Test
    fun lowRatingEndsAsBadRateWithoutTheStore() {
        val home = homeWithoutPaywall()
        // Written after home is built, yet the dialog shows on the first back press, so the value
        // is read when back is handled.
        RemoteConfigHelper.defaults!!["rate_frequency_start_point"] = 1L
        home.onBackPressedDispatcher.onBackPressed()
        idle(100)
        val rate = home.supportFragmentManager.findFragmentByTag("RATE_DIALOG") as RateDialog
        ((rate.requireView() as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(2).performClick()
        idle(1_000)
        assertEquals(null, shadowOf(home).nextStartedActivity)
        assertFalse(rate.isAdded)
    }

    @Test
    fun onboardingWithThePermissionArmsTheFirstNotificationAlarm() {
        // With this entry, onboarding asks for the notification permission while it is being set
        // up.
        RemoteConfigHelper.defaults!!["notif_perm_page"] = "Tutorial"
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val onboarding = Robolectric.buildActivity(SnapcraftOnboardingActivity::class.java).setup().get()
        idle(1_000)
        // Asked: nothing is armed until the user grants it.
        val request = shadowOf(onboarding).lastRequestedPermission!!
        assertEquals(null, alarms.peekNextScheduledAlarm())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A result of 0 is PERMISSION_GRANTED; the grant is recorded on the shadow app first, so a
        // permission check made afterwards agrees with the result.
        onboarding.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        assertNotNull(alarms.peekNextScheduledAlarm())
        // Granted already: a later onboarding arms it at once.
        app.getSystemService(AlarmManager::class.java).cancelAll()
        assertEquals(null, alarms.peekNextScheduledAlarm())
        // The permission is still granted on the shadow app, so this onboarding arms the alarm
        // with no new request.
        Robolectric.buildActivity(SnapcraftOnboardingActivity::class.java).setup()
        idle(1_000)
        assertNotNull(alarms.peekNextScheduledAlarm())
    }
}
