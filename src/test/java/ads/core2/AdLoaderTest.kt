/*
 * Robolectric tests of the full-screen ad loaders, with the network switched off or on through
 * testsupport.setOnline. Repeated failed interstitial loads are counted, and some are refused by
 * retry level. An offline app-open load reports false once. A rewarded load's outcome, passed
 * through DispatchLambda, follows whether that load failed or succeeded. Each test builds a
 * ComponentActivity and idles its main looper after each load, so the posted callbacks have run
 * before the asserts.
 */
package ads.core2

import ads.applovin.AppOpenAd
import ads.applovin.InterstitialAd
import adstate.AdFailed
import ads.applovin.RewardedAd
import app.ads.DispatchLambda
import galberio.ui2.RewardStatus
import rewardloader.RewardAdLoader
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdLoaderTest {
    /** No internet: the stand-in network has no ad to serve. */
    private fun offline() = testsupport.setOnline(RuntimeEnvironment.getApplication(), false)

    @Test
    fun failedLoadsBackOffByRetryLevel() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        offline()
        val ad = InterstitialAd("inters-unit")
        // Eight loads run back to back. Each one records whether its failure is a refusal, which
        // shows as an error message starting with "Tried too much".
        val refused = (1..8).map {
            ad.loadForActivity(activity)
            shadowOf(activity.mainLooper).idle()
            (ad.lastState as AdFailed).error.message!!.startsWith("Tried too much")
        }
        // Counts 1 to 5 load (and fail at the network); 6 and 7 stay on retry level 4 and are refused.
        assertEquals(listOf(false, false, false, false, false, true, true, false), refused)
        // Refused loads still count as failures, so all eight attempts are in failCount.
        assertEquals(8, ad.failCount)
    }
    @Test
    fun splashLoadReportsNoAdWhenOffline() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        offline()
        val results = ArrayList<Boolean>()
        AppOpenAd("app-open-unit").loadAd(activity, activity, 5, true) { results.add(it) }
        shadowOf(activity.mainLooper).idle()
        assertEquals(listOf(false), results)
    }

    @Test
    fun rewardedLoadOutcomeFollowsTheEndedLoadsState() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val ad = RewardedAd("rewarded-unit")
        val outcomes = ArrayList<Any?>()
        fun load() {
            // The load callback is DispatchLambda's invoke, built over the outcome collector and a
            // RewardAdLoader for this ad. Each finished load adds one RewardStatus to outcomes.
            ad.loadAd(activity, activity, 15, false, DispatchLambda(8, { it: Any? -> outcomes.add(it) }, RewardAdLoader(activity, activity, ad))::invoke)
            shadowOf(activity.mainLooper).idle()
        }
        offline()
        load() // the network's failure (no network, not a retryable 500/501): Error
        testsupport.setOnline(RuntimeEnvironment.getApplication(), true)
        load()
        assertEquals(listOf(RewardStatus.Error, RewardStatus.Ready), outcomes)
    }
}
