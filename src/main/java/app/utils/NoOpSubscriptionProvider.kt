/*
 * Paywall manager whose overrides do nothing and never invoke their callbacks, so callers waiting
 * on user info or paywall results get no answer. Only provideUI returns something: a
 * NoOpChildSequence built on this provider.
 */
package app.utils

import android.content.Context
import app.remover.coroutines.ChildSequence
import outcome.AdaptyOutcome

class NoOpSubscriptionProvider : PaywallManager<Nothing>() {
    override fun userInfo(context: Context, onCompletion: (AdaptyOutcome) -> Unit) {}
    override fun init(context: Context, appId: String) {}
    override fun onAdjustAttributionChanged(attrs: Any) {}
    override fun onAdjustAdid(adid: String?) {}
    override fun paywall(placementId: String, callback: (AdaptyOutcome) -> Unit) {}
    /**
     * With the Nothing type argument, this can never receive an actual paywall.
     */
    override fun paywallProduct(paywall: Nothing, callback: (AdaptyOutcome) -> Unit) {}
    override fun provideUI(placementId: String): ChildSequence = NoOpChildSequence(this)
}
