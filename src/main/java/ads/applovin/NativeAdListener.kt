/*
 * Receives MAX native-ad events for one NativeAd. A load logs revenue scaled by 1000, records it
 * truncated in lastRevenue and hands the view to onLoaded, sized to full width and wrapped height.
 * A failure clears lastRevenue and reports the ad unit id to onError, and an expiry reloads
 * through the same loader.
 */
package ads.applovin

import ads.core2.AdEvent
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView

class NativeAdListener(
    val ad: NativeAd,
    val startTime: Long,
    val onLoaded: (Any?) -> Unit, val onError: Function2<Int, @ParameterName(name = "message") String?, Unit>, val loader: MaxNativeAdLoader,
) : MaxNativeAdListener() {

    override fun onNativeAdClicked(ad: MaxAd) {
        this.ad.logVerbose(":onClick ${ad.networkName}")
    }

    override fun onNativeAdExpired(ad: MaxAd) {
        loader.loadAd()
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        this.ad.lastRevenue = null
        onError(error.code, adUnitId)
    }

    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
        val dualMileSec = ad.revenue * 1000
        this.ad.logLoadEvent(AdEvent.LOADED, startTime, dualMileSec)
        this.ad.lastRevenue = dualMileSec.toInt()
        // When the SDK supplies no view, revenue is still logged and stored, but onLoaded is never
        // called.
        nativeAdView?.let {
            nativeAdView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            onLoaded(it)
        }
    }
}
