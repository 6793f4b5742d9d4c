package ads.core2

import ads.applovin.InterstitialAd
import ads.core.AdNetworkManager
import ads.core.InitSuccess
import android.os.Looper
import androidx.activity.ComponentActivity
import com.adjust.sdk.Adjust
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.firebase.analytics.FirebaseAnalytics
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.solviren.hdphotoeditor.SplashActivity
import com.solviren.hdphotoeditor.onboarding.SnapcraftOnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import ads.support.RemoteConfigHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import revenue.CumulativeCpmManager
import revenue.cumulativeCpmManager
import java.time.Duration

/** The app's start jobs with the real App: network start, splash ad, revenue logging. */
@RunWith(RobolectricTestRunner::class)
class SplashAdJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Device time runs on: the splash waits for its timers, consent, remote config and the ad. */
    private fun nextScreen(): String? {
        var next: android.content.Intent? = null
        repeat(300) {
            if (next == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(5)
                next = shadowOf(app).nextStartedActivity
            }
        }
        return next?.component?.className
    }

    @Test
    fun splashStartsTheNetworkAndGoesOnWithTheSplashAdKeyOff() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(SnapcraftOnboardingActivity::class.java.name, nextScreen())
        assertEquals(InitSuccess, (splash.loadingState.value as AdNetworkManager).state.value)
        // The consent answer (not required: ads may be requested) reached the ad SDK.
        assertTrue(AppLovinPrivacySettings.hasUserConsent(app))
    }

    @Test
    fun splashAdKeyOnShowsTheSplashAdThenGoesOn() {
        RemoteConfigHelper.defaults!!["app_open_enabled"] = true
        testsupport.setOnline(app, true)
        val events = FirebaseAnalytics.getInstance(app).events
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(SnapcraftOnboardingActivity::class.java.name, nextScreen())
        // The next screen came once the splash ad (an interstitial) had been shown.
        assertTrue(events.any { it.first == "ad_display_interstitial" })
    }

    @Test
    fun impressionRevenueGoesToAnalyticsAdjustAndCumulativeThresholds() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val ad = InterstitialAd("inters-unit")
        ad.loadForActivity(activity)
        shadowOf(Looper.getMainLooper()).idle()
        cumulativeCpmManager = CumulativeCpmManager(CoreSharedPreferences.pref!!, listOf(0.05f to "cpm_005", 1f to "cpm_1"))
        val events = FirebaseAnalytics.getInstance(app).events
        events.clear()
        Adjust.events.clear()

        ad.trackRevenue(4.0)
        ad.trackRevenue(100.0)

        // Each show also counts a full-screen show (its own event), with or without revenue.
        val revenueEvents = events.filter { it.first != "fullscreen_item_showed" }
        assertEquals(listOf("ad_impression", "ad_impression", "cpm_005"), revenueEvents.map { it.first })
        assertEquals(0.1, revenueEvents[1].second!!.getDouble("value"), 1e-9)
        assertEquals(listOf("qwlywq", "qeqguz"), Adjust.events.map { it.eventToken })
        ad.trackRevenue(0.0)
        assertEquals(3, CoreSharedPreferences.fullscreenItemShowCount)
    }
}
