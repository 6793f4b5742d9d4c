/*
 * Logs CONSENT_START, then suspends while ConsentFlow asks for consent, until ConfigInitCallback
 * resumes the continuation it is handed.
 */
package app.launch

import app.analytics.AnalyticsHolder
import app.consent.ConsentFlow
import com.helper.ads.library.core.ui.BaseSplashActivity
import kotlin.coroutines.suspendCoroutine

internal suspend fun consentFlowCoroutine(activity: BaseSplashActivity) {
    AnalyticsHolder.analytics.a(null, "CONSENT_START")
    val start = java.util.Date()
    // The Boolean passed back is ignored, and if the callback never resumes, this coroutine stays
    // suspended.
    suspendCoroutine<Boolean> { cont ->
        // Mode 0 selects the consent branch of the callback
        ConsentFlow.requestConsent(activity, false,
            app.launch.ConfigInitCallback(activity, start, cont, 0))
    }
}
