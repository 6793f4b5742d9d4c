package app.ads

import ads.applovin.NativeAd
import ads.applovin.RewardedAd
import ads.core2.SplashAdController
import adstate.AdHolder
import ads.support.AdUtils
import ads.support.RemoteConfigHelper
import ads.format.NativeAdBinder
import android.app.Activity
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.library.libraryapplovin.AppLovinAdFactory
import kotlinx.coroutines.launch

/**
 * The ads of one remote-config id key (e.g. "app_lovin_interstitial_id"). Each ad unit has one
 * controller, shared by every screen, so a load started on one screen can show on the next.
 */
class NativeAdLoader(private val idKey: String) {

    fun getAdUnitId(): String = RemoteConfigHelper.getString(idKey)

    /** Show requests per shown interstitial; no setting names another number, so each request may show. */
    val frequency: Int get() = 1

    /** The controller of this key's ad unit; the id key names the format ("..._rewarded_id", "..._app_open_id", else interstitial). */
    private fun controller(): SplashAdController {
        val unitId = getAdUnitId()
        return synchronized(controllers) {
            controllers.getOrPut(unitId) {
                when {
                    idKey.contains("rewarded") -> factory.createRewarded(unitId)
                    idKey.contains("app_open") -> factory.createAppOpen(unitId)
                    else -> factory.createInterstitial(unitId)
                }
            }
        }
    }

    /**
     * The ad controller for a screen. When the enable key is off or no ad unit is set, fallback
     * runs instead and there is none.
     */
    fun load(activity: Activity, enableKey: String?, placement: String?, fallback: Runnable): SplashAdController? {
        if (!AdUtils.isAdKeyValid(enableKey) || getAdUnitId().isEmpty()) {
            fallback.run()
            return null
        }
        return controller()
    }

    /** Shows the ad if one is loaded; block runs when it is dismissed, or at once. */
    fun show(activity: Activity, enableKey: String?, placement: String?, block: Runnable) {
        load(activity, enableKey, placement, block)?.showAd(activity, placement, block)
    }

    /** The ad for a screen to show later (null when the key or unit is off); fallback runs then. */
    fun getAd(activity: Activity, enableKey: String?, placement: String?, fallback: Runnable?): SplashAdController? =
        load(activity, enableKey, placement, fallback ?: Runnable {})

    /** Starts loading the ad ahead of its show; onDone runs when the load ends (or at once without an ad). */
    fun preload(activity: Activity, owner: LifecycleOwner, enableKey: String?, onDone: Runnable) {
        load(activity, enableKey, null, onDone)?.loadAd(activity, owner, defaultTimeout(), false) { onDone.run() }
    }

    fun loadAppOpenAd(activity: Activity, enableKey: String?, fallback: Runnable): SplashAdController? =
        load(activity, enableKey, null, fallback)

    fun loadInterstitialAd(activity: Activity, enableKey: String?, placement: String?, fallback: Runnable): SplashAdController? =
        load(activity, enableKey, placement, fallback)

    /**
     * A native ad into container (null only starts the load, for a later screen); nothing loads
     * for premium users or an off key. The ad view shows while the key is on and no purchase is active.
     */
    fun loadNative(activity: Activity, container: LinearLayout?, layout: NativeAdBinder, enableKey: String?, onLoaded: ((Any) -> Any?)?) {
        if (AdUtils.isPurchaseActive(activity) || !AdUtils.isAdKeyValid(enableKey) || getAdUnitId().isEmpty()) return
        val unitId = getAdUnitId()
        val ad = synchronized(natives) { natives.getOrPut(unitId) { factory.createNative(unitId, layout) as NativeAd } }
        ad.show(activity, { AdUtils.isAdKeyValid(enableKey) && !AdUtils.isPurchaseActive(activity) }, container, null)
    }

    /** Whether this key's ad unit holds a loaded ad. */
    fun isLoaded(): Boolean = getAdUnitId().isNotEmpty() && controller().lastState is AdHolder

    private fun rewarded(enableKey: String?): RewardedAd? =
        if (AdUtils.isAdKeyValid(enableKey) && getAdUnitId().isNotEmpty()) controller() as RewardedAd else null

    /**
     * Loads the rewarded ad; onLoaded hears on owner's main thread, once the load has ended (or
     * timed out), whether an ad is ready, and false at once when the key or unit is off.
     */
    fun loadRewarded(activity: Activity, owner: LifecycleOwner, enableKey: String?, onLoaded: (Boolean) -> Unit) {
        val ad = rewarded(enableKey) ?: return onLoaded(false)
        ad.loadAd(activity, owner, null, false) { loaded -> owner.lifecycleScope.launch { onLoaded(loaded) } }
    }

    /** Shows the rewarded ad; block gets whether the user earned the reward (false without an ad). */
    fun showRewarded(activity: Activity, owner: LifecycleOwner, enableKey: String?, block: (Boolean) -> Unit) {
        val ad = rewarded(enableKey) ?: return block(false)
        ad.showAd(activity, enableKey) { block(ad.rewarded) }
    }

    companion object {
        /** No timeout of its own: the ad unit's (AdLoader.timeout) applies. */
        @JvmStatic
        fun defaultTimeout(): Long? = null

        private val factory = AppLovinAdFactory()
        private val controllers = HashMap<String, SplashAdController>()
        private val natives = HashMap<String, NativeAd>()
    }
}
