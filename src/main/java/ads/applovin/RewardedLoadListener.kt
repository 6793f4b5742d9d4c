/*
 * Handles only the load outcome of a MaxRewardedAd. On success it logs LOADED with the start time
 * and the ad's revenue, then passes the instance to loadCallback. On failure it forwards the MAX
 * error code and a message. It ignores display, click, hide and reward events.
 */
package ads.applovin

import ads.core2.AdEvent
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd

class RewardedLoadListener(
    private val owner: RewardedAd,
    private val loadStartTime: Long,
    private val loadCallback: (MaxRewardedAd) -> Unit,
    private val rewardedAd: MaxRewardedAd,
    private val onLoadFailure: (Int?, String) -> Unit
) : MaxRewardedAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        owner.logLoadEvent(AdEvent.LOADED, loadStartTime, ad.revenue)
        loadCallback.invoke(rewardedAd)
    }

    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdHidden(ad: MaxAd) {}

    override fun onAdClicked(ad: MaxAd) {}

    override fun onAdLoadFailed(
        adUnitId: String,
        error: MaxError
    ) {
        // For a unit "u1" and error message "No fill", the text is "error = No fill, message =
        // u1".
        onLoadFailure(error.code, "error = ${error.message}, message = $adUnitId")
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {}
}
