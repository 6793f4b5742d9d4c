/*
 * Loads and shows AppLovin MAX rewarded ads on top of SplashAdController. startLoad clears the
 * reward flag, gets the MaxRewardedAd instance for the unit, and attaches a RewardedLoadListener
 * and a revenue listener before loading. handleLoaded detaches that listener once the ad is
 * loaded. presentAd then attaches a RewardedShowListener right before showAd, so display, reward
 * and dismiss events reach the show handler and not the load handler.
 */
package ads.applovin

import ads.core2.AdErrorCallback
import ads.core2.AdFormat
import ads.core2.CallbackContinuation
import ads.core2.SplashAdController
import ads.format.RewardedAdApi
import adstate.AdHolder
import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd
import java.lang.ref.WeakReference
import listeners.RevenueListener
import java.util.Date

// ==================== REWARDED AD ====================

class RewardedAd(adUnitId: String) : SplashAdController(adUnitId), RewardedAdApi {
    override val adFormat: AdFormat = AdFormat.REWARDED
    override val timeout = 15L

    init {
        // Automatic loading is off for this format.
        autoLoad = false
    }

    override val networkName = "APP_LOVIN"
    override var rewarded = false

    override fun startLoad(
        activity: WeakReference<Activity>,
        successCallback: CallbackContinuation,
        errorCallback: AdErrorCallback
    ) {
        // The start time is taken before the context check, so the elapsed time logged on load
        // includes that step.
        val loadStart = Date().time
        val validActivity = createThemeContext(activity) ?: return

        // Reset on each load so a reward from an earlier show does not carry over.
        rewarded = false
        val rewardedAd = MaxRewardedAd.getInstance(adUnitId, validActivity)
        rewardedAd.setListener(
            RewardedLoadListener(this, loadStart, successCallback, rewardedAd, errorCallback)
        )
        rewardedAd.setRevenueListener(RevenueListener(this, 10))
        rewardedAd.loadAd()
    }

    override fun handleLoaded(loadedAd: Any) {
        (loadedAd as MaxRewardedAd).setListener(null)
    }

    override fun presentAd(
        adHolder: AdHolder,
        activity: Activity,
        placement: String?,
        onDismissed: () -> Unit
    ) {
        val rewardedAd = adHolder.ad as MaxRewardedAd
        // The listener is replaced just before showing, so the holder and dismissal callback
        // belong to this show.
        rewardedAd.setListener(RewardedShowListener(this, onDismissed, adHolder))
        rewardedAd.showAd(placement, activity)
    }
}
