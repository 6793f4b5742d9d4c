/*
 * Tracks one ad-network initialization through a shared state flow and declares the ad-format
 * factories each network provides. tryNetworkInit moves the state from Idle or an error to
 * Initializing and launches InitAdNetworkJob, given this manager, on the main dispatcher.
 * awaitAdNetwork suspends until AdStateFlow over the same state yields a result.
 */
package ads.core

import ads.format.AppOpenAdApi
import ads.format.InterstitialAdApi
import ads.format.NativeAdApi
import ads.format.NativeAdBinder
import ads.format.RewardedAdApi
import android.app.Activity
import android.content.Context
import billing.SubscriptionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

abstract class AdNetworkManager {
    /**
     * Typed Any so it can hold both AdStatus values and AdStatusError instances; it is internal,
     * so other code in this module can write it.
     */
    internal val _state = MutableStateFlow<Any>(AdStatus.Idle)
    val state: StateFlow<Any> = _state

    open fun canRequestAds(hasConsent: Boolean) {
    }

    @Synchronized
    fun tryNetworkInit(activity: Activity) {
        // The check and the set run under the lock, so only one caller moves the state to
        // Initializing. Later calls return without launching until the state is Idle again or
        // becomes an AdStatusError.
        if (_state.value == AdStatus.Idle || _state.value is AdStatusError) {
            _state.value = AdStatus.Initializing
            CoroutineScope(Dispatchers.Main).launch(block = InitAdNetworkJob(this, activity))
        }
    }

    abstract fun initNetwork(activity: Activity, listener: (Map<String, Any?>) -> Unit)

    abstract fun initAdMost(activity: Activity, listener: (Map<String, Any?>) -> Unit)

    abstract fun showDebuggerPanel(activity: Context)
    abstract fun onSubscription(subscription: SubscriptionInfo, key: String)
    abstract fun createInterstitial(key: String): InterstitialAdApi
    abstract fun createRewarded(key: String): RewardedAdApi
    abstract fun createNative(key: String, layout: NativeAdBinder): NativeAdApi
    abstract fun createAppOpen(key: String): AppOpenAdApi

    suspend fun awaitAdNetwork(): AdNetworkResult {
        return AdStateFlow(_state).first()
    }
}
