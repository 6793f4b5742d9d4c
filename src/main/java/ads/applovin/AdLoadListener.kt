/*
 * Routes MAX load callbacks for app-open and interstitial ads. On success it logs the load, with
 * its start time and unscaled revenue, on the owning controller and then hands the ad object to
 * onLoaded. On failure it passes the SDK error code to onError.
 */
package ads.applovin

import ads.core2.AdEvent
import ads.core2.SplashAdController
import adlistener.BaseAdListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd

class AdLoadListener(val loader: SplashAdController, val startTime: Long, val onLoaded: (Any?) -> Unit, val adObject: Any?, val onError: Function2<Int, @ParameterName(name = "message") String?, Unit>, val type: Int) : BaseAdListener() {

    override fun onAdLoadFailed(p0: String, p1: MaxError) {
        onError(p1.code,"error = ${p1.message}, message = $p0")
    }

    override fun onAdLoaded(p0: MaxAd) {
        val state = AdEvent.LOADED
        val revenue = p0.revenue
        // Type 0 requires an AppOpenAd controller and a MaxAppOpenAd. Any other value requires an
        // InterstitialAd and a MaxInterstitialAd, or the casts throw.
        if (type == 0) {
            (loader as AppOpenAd).logLoadEvent(state, startTime, revenue)
            onLoaded(adObject as MaxAppOpenAd)
        } else {
            (loader as InterstitialAd).logLoadEvent(state, startTime, revenue)
            onLoaded(adObject as MaxInterstitialAd)
        }
    }
}
