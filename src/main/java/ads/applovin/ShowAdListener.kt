/*
 * Sends display, click and display-failure events to the SplashAdController and runs onDismissed
 * after either a hide or a failed display.
 */
package ads.applovin

import adlistener.BaseAdListener
import ads.core2.AdEvent
import ads.core2.SplashAdController
import adstate.AdHolder
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

/** Show events of an app-open (type 0) or interstitial ad: logs display/error, dismisses on hide or failure. */
class ShowAdListener(
    private val adHolder: AdHolder,
    private val owner: SplashAdController,
    private val onDismissed: () -> Unit,
    val type: Int
) : BaseAdListener() {

    override fun onAdDisplayed(ad: MaxAd) {
        // startTimeLong is cleared as it is read, so the timing event is logged at most once per
        // load.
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

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        adHolder.startTimeLong?.also { adHolder.startTimeLong = null }?.let {
            // The error code divided by 1000 takes the revenue slot; code 204, for example, is
            // logged as 0.204.
            owner.logLoadEvent(AdEvent.ERROR, it, error.code / 1_000.0)
        }
        onDismissed()
    }
}
