/*
 * Loads a MAX banner view that fills the parent's width and is 50 density-independent pixels high.
 * BannerAdListener then reports the loaded view and records its revenue in lastRevenue.
 */
package ads.applovin

import ads.core2.AdErrorCallback
import ads.core2.AdFormat
import ads.core2.AdLoader
import ads.core2.CallbackContinuation
import ads.format.BannerAdApi
import android.app.Activity
import android.widget.FrameLayout
import clock.Clock
import com.applovin.mediation.ads.MaxAdView
import listeners.RevenueListener
import java.lang.ref.WeakReference

class BannerAd(adUnitId: String) : AdLoader(adUnitId), BannerAdApi {

    override val networkName: String = "APP_LOVIN"
    override val adFormat: AdFormat = AdFormat.BANNER
    /**
     * BannerAdListener sets this to the scaled revenue on a load and clears it on failures.
     */
    var lastRevenue: Int? = null
    var heightPx: Int = 0

    override fun startLoad(activity: WeakReference<Activity>, onLoaded: CallbackContinuation, onError: AdErrorCallback) {
        // A null context ends the load without calling either callback.
        val context = createThemeContext(activity) ?: return
        // Converts 50 dp to pixels, truncating the result: a density of 2.75 gives 137.5, which is
        // stored as 137.
        heightPx = (50 * context.getResources().getDisplayMetrics().density).toInt()
        val startTime = Clock.now()
        MaxAdView(adUnitId, context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                heightPx
            )
            setRevenueListener(RevenueListener(this@BannerAd, 7))
            setListener(BannerAdListener(this@BannerAd, startTime, onLoaded, this, onError))
        }.loadAd()
    }

}
