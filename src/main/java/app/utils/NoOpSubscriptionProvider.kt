package app.utils

import android.content.Context
import app.remover.coroutines.ChildSequence

/**
 * Every override ignores its arguments and never invokes the handlers, so callers waiting on them
 * get no reply.
 */
class NoOpSubscriptionProvider : SubscriptionProvider() {
    override fun userInfo(context: Context, onCompletion: SubscriptionHandler?) {}
    override fun init(context: Context, appId: String?) {}
    override fun onAdjustAttributionChanged(attrs: Any) {}
    override fun onAdjustAdid(adid: String?) {}
    override fun paywall(placementId: String, callback: PaywallHandler) {}
    /**
     * A Nothing parameter means this override can never actually be called.
     */
    override fun paywallProduct(paywall: Nothing, callback: ProductHandler) {}
    override fun provideUI(placementId: String): ChildSequence = NoOpChildSequence(this)
}
