/*
 * Loads and shows a paywall built from a remote view configuration, caching that configuration on
 * the presenter after the first fetch. presentPaywall hands the created view to the caller's
 * callback, then stays suspended until PaywallEventListener resumes it.
 */
package paywall

import android.util.TypedValue
import android.view.View
import androidx.activity.ComponentActivity
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.ui.SelnodexPaywallInsets
import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.SelnodexUI.LocalizedViewConfiguration
import com.selnodex.ui.listeners.SelnodexUiTimerResolver
import com.library.subscribeadaptyv3.SelnodexSubscribe
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.AdaptyOutcome
import kotlin.coroutines.resume

class PaywallPresenter(paywallManager: SelnodexSubscribe) : BasePaywallPresenter(paywallManager) {

    var viewConfiguration: LocalizedViewConfiguration? = null

    /**
     * Prefetches the view configuration after the base load so a later presentPaywall finds it
     * cached; the stored paywall must be the UI library's paywall type, or the cast throws.
     */
    override suspend fun loadPaywall(paywallSku: String) {
        super.loadPaywall(paywallSku)

        val selnodexPaywall = paywallManager.getPaywall(paywallSku) as SelnodexPaywall
        fetchViewConfiguration(selnodexPaywall)
    }

    suspend fun presentPaywall(
        activity: ComponentActivity,
        paywall: SelnodexPaywall,
        products: List<SelnodexPaywallProduct>,
        paywallId: String,
        view: (View)->Unit) {

        val viewConfiguration = fetchViewConfiguration(paywall)

        // Suspends until the listener resumes cont on a close, a failed product load or a restore;
        // cancelling the caller also ends the wait.
        suspendCancellableCoroutine<Unit> { cont ->
            val paywallEventListener = PaywallEventListener(cont, this, activity, paywallId)

            // 32 dp converted to pixels; at density 2.0 that is 64 px, giving vertical insets of
            // 64 and 128.
            val defaultMarginPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 32f, activity.resources.displayMetrics
            ).toInt()

            SelnodexUI.getPaywallView(
                activity,
                viewConfiguration,
                products,
                paywallEventListener,
                insets = SelnodexPaywallInsets.vertical(defaultMarginPx, defaultMarginPx * 2),
                timerResolver = SelnodexUiTimerResolver.DEFAULT,
            ).let {
                view(it)
            }
        }
    }

    suspend fun fetchViewConfiguration(paywall: SelnodexPaywall): LocalizedViewConfiguration {
        // Only one configuration is cached, so once set it is returned for any paywall; the
        // fetched outcome's value is cast and throws ClassCastException if it holds another type.
        return viewConfiguration ?: (suspendCancellableCoroutine<AdaptyOutcome> { cont ->
            paywallManager.selnodexViewConfig(paywall) { cont.resume(it) }
        }.value as LocalizedViewConfiguration).also {
            viewConfiguration = it
        }
    }
}
