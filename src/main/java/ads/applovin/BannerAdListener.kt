/*
 * Receives MAX banner events for one BannerAd. A load logs revenue scaled by 1000, stores it
 * truncated in lastRevenue and passes the view to onLoaded. Load or display failures clear
 * lastRevenue and report to onError.
 */
package ads.applovin

import ads.core2.AdEvent
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView

class BannerAdListener(
    val ad: BannerAd,
    val startTime: Long,
    val onLoaded: (Any?) -> Unit,
    val adView: MaxAdView,
    val onError: Function2<Int, @ParameterName(name = "message") String?, Unit>,
) : MaxAdViewAdListener {

    override fun onAdClicked(p0: MaxAd) {
        ad.logVerbose(":onClick ${p0.networkName}")
    }

    override fun onAdCollapsed(p0: MaxAd) {

    }

    override fun onAdDisplayFailed(p0: MaxAd, p1: MaxError) {
        ad.lastRevenue = null
        onError(p1.code, p1.message)
    }

    override fun onAdDisplayed(p0: MaxAd) {

    }

    override fun onAdExpanded(p0: MaxAd) {

    }

    override fun onAdHidden(p0: MaxAd) {

    }

    override fun onAdLoadFailed(p0: String, p1: MaxError) {
        ad.lastRevenue = null
        // The message passed here is the ad unit id, not the error text.
        onError(p1.code, p0)
    }

    override fun onAdLoaded(p0: MaxAd) {
        // For example, a revenue of 0.0025 becomes 2.5 for logging and 2 in lastRevenue.
        val dualMileSec = p0.revenue * 1000
        val state = AdEvent.LOADED
        val revenue = dualMileSec
        ad.logLoadEvent(state, startTime, revenue)
        ad.lastRevenue = dualMileSec.toInt()
        onLoaded(adView)
    }
}
