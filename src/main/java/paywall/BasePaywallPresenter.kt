package paywall

import android.view.View
import androidx.activity.ComponentActivity
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.library.subscribeadaptyv3.SelnodexSubscribe
import app.remover.coroutines.ChildSequence

abstract class BasePaywallPresenter(network: SelnodexSubscribe) : ChildSequence(network){
    val paywallManager: SelnodexSubscribe = network

    /**
     * This only works on a PaywallPresenter with an SelnodexPaywall. Any other subclass or paywall
     * type throws ClassCastException, and paywallKey is ignored.
     */
    override suspend fun presentPaywall(
        activity: ComponentActivity,
        paywallKey: String,
        paywall: Any,
        products: List<SelnodexPaywallProduct>,
        paywallId: String,
        onPresented:(View)->Unit) {
        (this as PaywallPresenter).presentPaywall(activity, paywall as SelnodexPaywall, products, paywallId, onPresented)
    }
}
