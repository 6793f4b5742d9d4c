/*
 * Robolectric tests of when the paywall, the rewarded offer, the no-internet dialog and the home
 * tutorial appear on MainActivity, SettingsActivity and a module screen. setUp resets the
 * SubscriptionManager singleton and initialises it with the App, so each test starts from a new
 * manager. paywallClose searches the window's view tree for a Button labelled Close, and finding
 * one is how the tests tell that the paywall is showing. idle drains the main looper after clicks,
 * so posted UI work has run before the asserts.
 */
package app.utils

import android.app.Dialog
import android.content.DialogInterface
import android.net.ConnectivityManager
import androidx.fragment.app.FragmentActivity
import app.main.HomeTutorialFragment
import app.main.MainLazyProvider
import app.main.PageType
import app.main.NoInternetDialogFragment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.solviren.hdphotoeditor.App
import com.solviren.hdphotoeditor.App.Companion.showRewardedPaywall
import com.solviren.hdphotoeditor.MainActivity
import com.solviren.hdphotoeditor.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The paywall jobs from the program's screens, with the real App and its remote config defaults. */
@RunWith(RobolectricTestRunner::class)
class PaywallJobsTest {
    private val app = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        // As the splash does once remote config is in: the subscription SDK is started.
        SubscriptionManager.instance = null
        // Clearing instance first makes getInstance build a new manager, so state from an earlier
        // test does not carry over.
        SubscriptionManager.getInstance().tryInit(app)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first search that returns the view itself if it matches, otherwise the first match
     * among its children in order, or null.
     */
    private fun find(v: View, match: (View) -> Boolean): View? = if (match(v)) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    private fun paywallClose(activity: android.app.Activity) =
        find(activity.window.decorView) { it is Button && it.text == "Close" } as Button?

    @Test
    fun homeVipSettingsUpgradeAndRewardedLimitOpenThePaywall() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The "main" placement shows over home after onboarding; its close button closes it.
        paywallClose(home)!!.performClick()
        idle()
        assertNull(paywallClose(home))

        home.binding.vip.performClick()
        idle()
        assertNotNull(paywallClose(home))
        // After the paywall opened from vip, two back presses are needed before its close button
        // is gone.
        home.onBackPressedDispatcher.onBackPressed()
        home.onBackPressedDispatcher.onBackPressed()
        idle()
        assertNull(paywallClose(home))

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The third settings button opens the paywall on the settings screen.
        settings.binding.thirdSettingButton.performClick()
        idle()
        assertNotNull(paywallClose(settings))

        home.showRewardedPaywall()
        idle()
        // showRewardedPaywall shows a toast about the once-a-day limit and opens the paywall over
        // home.
        assertEquals("You can use this function one time a day. Please subscribe to use it again.", ShadowToast.getTextOfLatestToast())
        assertNotNull(paywallClose(home))
    }

    @Test
    fun premiumUserHasNoVipButtonAndNoPaywall() {
        // The purchase state is set before home starts, so the vip button is hidden and no paywall
        // opens.
        CoreSharedPreferences.setPurchaseState(app, true)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertEquals(View.GONE, home.binding.vip.visibility)
        assertNull(paywallClose(home))
    }

    @Test
    fun rewardedOfferWatchShowsTheAdAndReportsTheRewardCancelDeclines() {
        testsupport.setOnline(app, false)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val outcomes = ArrayList<Boolean>()
        fun offer(button: Int) {
            // Each offer shows an AlertDialog, and the test taps one of its buttons.
            app.showRewardedAd(home, "hair_color_save_click") { outcomes.add(it) }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            idle()
        }
        // The negative button declines the offer, which reports false.
        offer(DialogInterface.BUTTON_NEGATIVE)
        // Offline no ad loads: the user is told, nothing is unlocked.
        offer(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        testsupport.setOnline(app, true)
        offer(DialogInterface.BUTTON_POSITIVE)
        // The ad loads, shows and reports its reward once.
        assertEquals(listOf(false, false, true), outcomes)

        CoreSharedPreferences.setPurchaseState(app, true)
        app.showRewardedAd(home, "hair_color_save_click") { outcomes.add(it) }
        // For a premium user, showRewardedAd reports true at once, and the latest dialog is not
        // showing.
        assertEquals(listOf(false, false, true, true), outcomes)
        assertFalse((ShadowDialog.getLatestDialog() as Dialog).isShowing)
    }

    @Test
    fun offlineModuleFromHomeShowsTheNoInternetDialogOnce() {
        // A null active network makes the device read as offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        home.binding.fifthToolButton.performClick()
        idle()
        val intent = shadowOf(home).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val module = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().get()
        idle()
        assertEquals(1, module.supportFragmentManager.fragments.count { it is NoInternetDialogFragment })
        // Offline, the module shows the NoInternetDialogFragment and no AlertDialog.
        assertFalse(ShadowDialog.getShownDialogs().any { it is AlertDialog })
        // A second request while it is up adds nothing.
        app.showPaywallDialog(module as androidx.appcompat.app.AppCompatActivity)
        idle()
        assertEquals(1, module.supportFragmentManager.fragments.count { it is NoInternetDialogFragment })
        // Another screen asking while it is up gets its own.
        val other = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        app.showPaywallDialog(other)
        assertEquals(1, other.supportFragmentManager.fragments.count { it is NoInternetDialogFragment })
        // Its button closes it.
        (other.supportFragmentManager.findFragmentByTag("no_internet") as NoInternetDialogFragment).binding!!.btn.performClick()
        idle()
        assertNull(other.supportFragmentManager.findFragmentByTag("no_internet"))
    }

    @Test
    fun homeTutorialShowsForItsFirstThreeVisitsThenCountsAsDone() {
        // Closing the "main" paywall over home brings the tutorial (MainLazyProvider kind 0).
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        paywallClose(home)!!.performClick()
        idle()
        val tutorial = home.supportFragmentManager.findFragmentByTag("home_tutorial") as HomeTutorialFragment
        // The tutorial opens on the photo animate page.
        assertEquals(PageType.PHOTO_ANIMATE, tutorial.getPageType())

        // A stored count of 3 means the three visits are used up. MainLazyProvider kind 0 then
        // adds no tutorial, and tutorialCompleted reads true.
        CoreSharedPreferences.pref!!.edit().putInt("perfpic.home_tutorial.showed_count", 3).commit()
        val later = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainLazyProvider(later, 0)()
        idle()
        assertNull(later.supportFragmentManager.findFragmentByTag("home_tutorial"))
        assertEquals(true, later.viewModel.tutorialCompleted.value)
    }
}
