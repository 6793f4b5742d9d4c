/*
 * Loads and shows MAX app-open ads for the splash controller. startLoad builds the ad and wires
 * AdLoadListener with type 0, so the loaded MaxAppOpenAd reaches onLoaded. presentAd swaps in a
 * ShowAdListener before showing, and handleLoaded detaches the listener.
 */
package ads.applovin

import ads.core2.AdErrorCallback
import ads.core2.AdFormat
import ads.core2.CallbackContinuation
import ads.core2.SplashAdController
import ads.format.AppOpenAdApi
import adstate.AdHolder
import android.app.Activity
import com.applovin.mediation.ads.MaxAppOpenAd
import listeners.RevenueListener
import java.lang.ref.WeakReference
import java.util.Date

class AppOpenAd(adUnitId: String) : SplashAdController(adUnitId), AppOpenAdApi {

    override val adFormat: AdFormat = AdFormat.APP_OPEN
    override val timeout: Long = 30

    override val networkName: String = "APP_LOVIN"

    override fun startLoad(activity: WeakReference<Activity>, onLoaded: CallbackContinuation, onError: AdErrorCallback) {
        val startTime = Date().time
        // If no themed context is available, the load ends silently and neither onLoaded nor
        // onError is called.
        val context = createThemeContext(activity) ?: return

        val appOpen = MaxAppOpenAd(adUnitId, context).apply {
            setListener(AdLoadListener(this@AppOpenAd, startTime, onLoaded, this, onError, 0))
            setRevenueListener(RevenueListener(this@AppOpenAd, 6))
        }
        appOpen.loadAd()
    }

    override fun presentAd(ad: AdHolder, activity: Activity, placementName: String?, nativeAnimation: () -> Unit) {
        val appOpenAd = ad.ad as MaxAppOpenAd
        // Replacing the load listener means later events from this ad go only to ShowAdListener.
        appOpenAd.setListener(ShowAdListener(ad, this, nativeAnimation, 0))
        appOpenAd.showAd(placementName)
    }

    override fun handleLoaded(ad: Any) {
        val openAd = ad as MaxAppOpenAd
        openAd.setListener(null)
    }
}
