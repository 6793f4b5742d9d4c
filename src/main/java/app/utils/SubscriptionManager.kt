/*
 * Process-wide subscription entry point. A lazily created singleton wraps a PaywallManager that is
 * loaded by class name or replaced by the no-op provider. Initialization, prefetching and showing
 * are gated on the remote subscribe_enable flag. initialize hands the remote API key to the
 * provider and sets both flags, and showPaywall needs ready before asking the provider to show the
 * placement.
 */
package app.utils

import ads.support.RemoteConfigHelper
import android.content.Context
import androidx.activity.ComponentActivity
import com.helper.ads.library.core.utils.CoreSharedPreferences

class SubscriptionManager(private val provider: PaywallManager<*>) {

    var initialized = false
    var ready = false
    var showPaywall = true
    var fromRewarded = false
    val purchaseClient: PaywallManager<*> get() = provider

    companion object {
        @get:JvmName("current") @set:JvmName("current")
        var instance: SubscriptionManager? = null

        // The provider comes from AppHelpers.getSubscriptionHandler's rule: SelnodexSubscribe
        // loaded by name, else NoOpSubscriptionProvider.
        @Synchronized
        fun getInstance(): SubscriptionManager = instance ?: SubscriptionManager(
            try {
                // A missing class or a failed cast throws here, and the catch below then yields
                // the no-op provider.
                Class.forName("com.library.subscribeadaptyv3.SelnodexSubscribe").getConstructor().newInstance() as PaywallManager<*>
            } catch (e: Exception) {
                NoOpSubscriptionProvider()
            }
        ).also { instance = it }

        fun instance() = getInstance()

        /**
         * Does nothing for a null placement, a disabled flag or a blank remote value; otherwise it
         * caches the remote value stored under the placement key, with an empty callback.
         */
        fun prefetchPlacement(manager: SubscriptionManager, placement: String?) {
            val block: (Any?) -> Unit = {}
            if (placement != null && RemoteConfigHelper.getBoolean("subscribe_enable")) {
                val paywallReq = RemoteConfigHelper.getString(placement)
                if (paywallReq.isNotBlank()) {
                    manager.provider.cachePlacement(paywallReq, block)
                }
            }
        }
    }

    fun initialize(context: Context) {
        // When subscriptions are off, initialized and ready both stay false.
        if (!RemoteConfigHelper.getBoolean("subscribe_enable")) return
        val apiKey = RemoteConfigHelper.getString("subscribe_api_key")
        provider.init(context, apiKey)
        initialized = true
        ready = true
    }

    fun tryInit(context: Context) = initialize(context)

    fun prefetchPlacement() = prefetchPlacement(this, "perfectPicPaywall1")

    fun showPaywall(
        activity: ComponentActivity,
        referrer: String?,
        overridePurchase: Boolean,
        onDone: () -> Any?
    ) {
        CoreSharedPreferences.tryInit(activity)
        // An active purchase skips the paywall unless overridePurchase is set, and onDone still
        // runs.
        if (!overridePurchase && CoreSharedPreferences.getPurchaseIsActive()) {
            onDone()
            return
        }
        // When subscriptions are disabled, this returns without calling onDone.
        if (!RemoteConfigHelper.getBoolean("subscribe_enable")) return
        if (!ready) {
            onDone()
            return
        }
        if (!initialized) {
            initialize(activity)
        }
        // The id is the remote value under the same key that prefetchPlacement() caches.
        val placementId = RemoteConfigHelper.getString("perfectPicPaywall1")
        provider.showUI(activity, placementId, referrer, onDone)
    }
}
