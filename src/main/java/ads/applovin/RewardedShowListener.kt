/*
 * Handles show-phase events for a rewarded ad and reports them to the owning RewardedAd. Displays
 * and display failures are logged once against the holder's start time. A reward sets the owner's
 * rewarded flag, and hide, display failure and reward each call onDismissed.
 */
package ads.applovin

import ads.core2.AdEvent
import adstate.AdHolder
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

class RewardedShowListener(
    private val owner: RewardedAd,
    private val onDismissed: () -> Unit,
    private val adHolder: AdHolder
) : MaxRewardedAdListener {

    override fun onAdLoaded(ad: MaxAd) {}

    override fun onAdDisplayed(ad: MaxAd) {
        // The flag is cleared on display, so only an onUserRewarded during this show sets it back
        // to true.
        owner.rewarded = false
        // The start time is read and then cleared, so a repeated callback for the same holder logs
        // nothing.
        adHolder.startTimeLong?.also { adHolder.startTimeLong = null }?.let {
            owner.logLoadEvent(AdEvent.DISPLAY, it, ad.revenue)
        }
    }

    override fun onAdHidden(ad: MaxAd) {
        onDismissed()
    }

    override fun onAdClicked(ad: MaxAd) {
        owner.logVerbose(":onClicked ${owner.networkName}")
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        adHolder.startTimeLong?.also { adHolder.startTimeLong = null }?.let {
            // The error code is scaled by 1/1000 into the numeric slot; for example, code 204 is
            // logged as 0.204.
            owner.logLoadEvent(AdEvent.ERROR, it, (error.code / 1_000.0))
        }
        onDismissed()
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        owner.rewarded = true
        owner.logVerbose(":onUserRewarded ${owner.networkName} ${reward.label}")
        onDismissed()
    }
}
