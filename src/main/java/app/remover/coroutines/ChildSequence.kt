package app.remover.coroutines

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import app.utils.PaywallManager
import com.selnodex.models.SelnodexPaywallProduct

/** A provider's subscribe UI: loads and presents the paywall of a placement. */
abstract class ChildSequence(val network: PaywallManager<*>) {

    abstract suspend fun presentPaywall(
        activity: ComponentActivity,
        paywallKey: String,
        paywall: Any,
        products: List<SelnodexPaywallProduct>,
        paywallId: String,
        onPresented: (View) -> Unit
    )

    open suspend fun loadPaywall(paywallSku: String) {}

    suspend fun load(placementId: String) = loadPaywall(placementId)

    /** Suspends while the paywall shows; its view is put into container. */
    @Suppress("UNCHECKED_CAST")
    suspend fun show(activity: ComponentActivity, container: View?, tag: String?, paywall: Any, products: List<Any>, close: () -> Unit) {
        presentPaywall(activity, tag.orEmpty(), paywall, products as List<SelnodexPaywallProduct>, tag.orEmpty()) { (container as? ViewGroup)?.addView(it) }
    }
}
