/*
 * Starts a splash ad for an activity, using an app-open ad when type is 0 and an interstitial for
 * any other value. In debuggable builds each branch checks the loader's unit id by substring and
 * throws if it names the other kind of ad. Each branch asks the loader for a presenter, passing a
 * runnable that opens the next activity, and starts a timed load whose result goes through
 * LoadCallback. It then asks the loader again with a listener and sets the ad's onBeforeShow hook.
 */
package ads.core2

import androidx.activity.ComponentActivity
import ads.applovin.AppOpenAd
import ads.applovin.InterstitialAd
import ads.base.NativeAdHolder
import app.factory.DispatchSupplier
import app.listeners.AnimatorListener
import app.tasks.DispatchRunnable
import ads.support.AdUtils
import ads.support.RemoteConfigHelper
import app.ads.NativeAdLoader

class SplashAdStarter(
    private val manager: NativeAdLoader,
    private val type: Int // 0 for App Open, 1 for Interstitial
) : NativeAdHolder(0, false) {

    /** Runs just before the splash ad shows (DispatchSupplier 17/18 as the ad's onBeforeShow). */
    var action: () -> Any? = {}

    override fun showSplashAd(activity: ComponentActivity, adUnitId: String, nextActivityClass: Class<*>) {
        when (type) {
            0 -> {
                // --- App Open Ad Logic ---
                if (AdUtils.isDebuggable(activity) && manager.getAdUnitId().lowercase().contains("inters")) {
                    throw IllegalArgumentException("Used AppOpen ad for Splash but an Interstitial Id was given.")
                }

                val onAppOpenLoaded = DispatchRunnable(27, activity, nextActivityClass)

                val appOpenAdPresenter = manager.loadAppOpenAd(activity, adUnitId, onAppOpenLoaded)
                if (appOpenAdPresenter != null) {
                    val timeoutValue = RemoteConfigHelper.getLong("appopen_timeout")
                    // A remote value of 0 means no timeout, so it becomes null.
                    val timeout = if (timeoutValue == 0L) null else timeoutValue
                    // autoShow is true here, so a pause cancels the wait and reports false once
                    // the activity starts again.
                    val appOpenAdCallback = LoadCallback(manager, adUnitId, appOpenAdPresenter, activity, onAppOpenLoaded, 0)
                    (appOpenAdPresenter as SplashAdController).loadAd(activity, activity, timeout, true, appOpenAdCallback)
                }
                (manager.loadAppOpenAd(activity, adUnitId, AnimatorListener(this, 14)) as? AppOpenAd)?.let { ad ->
                    ad.onBeforeShow = DispatchSupplier(this, 17)
                }
            }
            else -> {
                // --- Interstitial Ad Logic ---
                if (AdUtils.isDebuggable(activity) && manager.getAdUnitId().run { lowercase().let { it.contains("app_open") || it.contains("appopen") } }) {
                    throw IllegalArgumentException("Used Interstitial ad for Splash but an AppOpen Id was given.")
                }

                val onInterstitialLoaded = DispatchRunnable(27, activity, nextActivityClass)

                val interstitialAdPresenter = manager.loadInterstitialAd(activity, adUnitId, null, onInterstitialLoaded)
                if (interstitialAdPresenter != null) {
                    // The interstitial uses the loader's default timeout with autoShow false, so
                    // pausing does not end its wait.
                    val timeout = NativeAdLoader.defaultTimeout()
                    val interstitialAdCallback = LoadCallback(manager, adUnitId, interstitialAdPresenter, activity, onInterstitialLoaded, 1)
                    (interstitialAdPresenter as SplashAdController).loadAd(activity, activity, timeout, false, interstitialAdCallback)
                }
                (manager.loadInterstitialAd(activity, adUnitId, null, AnimatorListener(this, 15)) as? InterstitialAd)?.let { ad ->
                    ad.onBeforeShow = DispatchSupplier(this, 18)
                }
            }
        }
    }
}
