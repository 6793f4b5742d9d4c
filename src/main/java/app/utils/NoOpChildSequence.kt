/*
 * Pairs NoOpSubscriptionProvider with a ChildSequence whose single override, the paywall step,
 * leaves the screen untouched.
 */
package app.utils

import android.view.View
import androidx.activity.ComponentActivity
import app.remover.coroutines.ChildSequence
import com.selnodex.models.SelnodexPaywallProduct

/** The subscribe UI of NoOpSubscriptionProvider: it presents nothing. */
class NoOpChildSequence(provider: NoOpSubscriptionProvider) : ChildSequence(provider) {
    /**
     * Returns at once whatever key, paywall or products arrive, so no view is built and
     * onPresented is never called.
     */
    override suspend fun presentPaywall(
        activity: ComponentActivity,
        paywallKey: String,
        paywall: Any,
        products: List<SelnodexPaywallProduct>,
        paywallId: String,
        onPresented: (View) -> Unit
    ) {}
}
