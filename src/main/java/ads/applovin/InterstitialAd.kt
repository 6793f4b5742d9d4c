/*
 * Loads and shows MAX interstitial ads for the splash controller, following the same flow as
 * app-open ads. startLoad wires AdLoadListener with type 1, so the MaxInterstitialAd reaches
 * onLoaded. presentAd installs a ShowAdListener and shows the ad on the given activity, and
 * handleLoaded removes the listener.
 */
package ads.applovin

import ads.core2.AdErrorCallback
import ads.core2.AdFormat
import ads.core2.CallbackContinuation
import ads.core2.SplashAdController
import ads.format.InterstitialAdApi
import adstate.AdHolder
import android.app.Activity
import com.applovin.mediation.ads.MaxInterstitialAd
import listeners.RevenueListener
import java.lang.ref.WeakReference
import java.util.Date

class InterstitialAd(adUnitId: String) : SplashAdController(adUnitId), InterstitialAdApi {

    override val adFormat: AdFormat = AdFormat.INTERSTITIAL
    override val timeout: Long = 15

    override val networkName: String = "APP_LOVIN"

    init {
        // Marks this controller as an interstitial through the inherited isInterstitial flag.
        isInterstitial = true
    }

    override fun startLoad(activity: WeakReference<Activity>, onLoaded: CallbackContinuation, onError: AdErrorCallback) {
        val startTime = Date().time
        // Without a themed context the method returns and no callback fires.
        val contextWrapped = createThemeContext(activity) ?: return
        val interstitialAd = MaxInterstitialAd(adUnitId, contextWrapped).apply {
            setListener(AdLoadListener(this@InterstitialAd, startTime, onLoaded, this, onError, 1))
            setRevenueListener(RevenueListener(this@InterstitialAd, 8))
        }
        interstitialAd.loadAd()
    }

    override fun presentAd(ad: AdHolder, activity: Activity, placementName: String?, nativeAnimation: () -> Unit) {
        val interstitialAd = ad.ad as MaxInterstitialAd
        // The show listener replaces the load listener, so load callbacks no longer reach
        // AdLoadListener.
        interstitialAd.setListener(ShowAdListener(ad, this, nativeAnimation, 1))
        interstitialAd.showAd(placementName, activity)
    }

    override fun handleLoaded(ad: Any) {
        val interstitialAd = ad as MaxInterstitialAd
        interstitialAd.setListener(null)
    }
}
