/*
 * Wraps the Selnodex SDK behind the shared PaywallManager contract so callers only ever see
 * AdaptyOutcome values. init sends a start event, activates the SDK with the app id, picks the log
 * level and then uploads the analytics app instance id. Paywall, product, profile and
 * view-configuration lookups each wrap the caller's callback with the adapter extension, which
 * turns the SDK result into Success or Failure after an optional mapping step. Attribution and
 * identifier uploads pass empty error callbacks, so their failures are dropped.
 */
package com.library.subscribeadaptyv3

import app.analytics.AnalyticsHolder
import android.content.Context
import androidx.annotation.Keep
import com.selnodex.Selnodex
import com.selnodex.models.SelnodexConfig
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexProfile
import com.selnodex.ui.SelnodexUI
import com.selnodex.ui.SelnodexUI.LocalizedViewConfiguration
import com.selnodex.utils.SelnodexLogLevel
import com.selnodex.utils.SelnodexResult
import com.selnodex.utils.ErrorCallback
import com.selnodex.utils.ResultCallback
import com.selnodex.utils.seconds
import outcome.AdaptyOutcome
import outcome.Failure
import outcome.Success
import paywall.PaywallPresenter
import app.remover.coroutines.ChildSequence
import app.utils.PaywallManager
import ads.support.AdUtils
import billing.UserInfo
import java.util.Locale

@Keep
class SelnodexSubscribe : PaywallManager<SelnodexPaywall>() {

    // Maps an Selnodex result onto the shared outcome type and hands it to the callback
    private fun <T, V : Any> ((AdaptyOutcome) -> Unit).adapter(mapper: (T) -> V): ResultCallback<T> = ResultCallback { result ->
        val outcome: AdaptyOutcome = when (result) {
            is SelnodexResult.Success -> Success(mapper(result.value))
            is SelnodexResult.Error -> Failure(
                result.error.message,
                result.error.selnodexErrorCode.name,
                result.error.cause
            )
        }
        // Invokes the wrapped caller callback exactly once per SDK result.
        this(outcome)
    }

    override fun init(context: Context, subscribeAppId: String) {
        AnalyticsHolder.getAnalytics().a(null, "selnodex_configuration_started")
        // The config is built from the app id alone. The SDK is activated before the log level is
        // set and before the instance id is uploaded.
        Selnodex.activate(context, SelnodexConfig.Builder(subscribeAppId).build())
        // VERBOSE only when the app is debuggable, NONE in every other build.
        Selnodex.setLogLevel(if (AdUtils.isDebuggable(context)) SelnodexLogLevel.VERBOSE else SelnodexLogLevel.NONE)
        updateProfile()
    }

    override fun onAdjustAttributionChanged(attrs: Any) {
        Selnodex.updateAttribution(attrs,
            "adjust",
            ignoreAttributionError
        )
    }

    override fun onAdjustAdid(ext: String?) {
        // A null device id returns without any SDK call.
        ext ?: return
        Selnodex.setIntegrationIdentifier("adjust_device_id", ext, ignoreAdjustAdidError)
    }

    private fun updateProfile() {
        // On success the id is passed to setFirebaseInstanceId; on failure the exception is only
        // printed.
        AnalyticsHolder.getAnalytics().appInstanceId.addOnSuccessListener(setFirebaseInstanceId).addOnFailureListener(printException)
    }

    /**
     * Requests the paywall in the default locale's language code, for example "en" for en_US, with
     * a 20-second timeout; the identity mapper passes the paywall through unchanged.
     */
    override fun paywall(placementId : String, callback : (AdaptyOutcome) -> Unit) = Selnodex.getPaywall(placementId, Locale.getDefault().language, loadTimeout = 20.seconds,
        callback = callback.adapter { it })

    override fun paywallProduct(paywall : SelnodexPaywall, callback : (AdaptyOutcome) -> Unit) = Selnodex.getPaywallProducts(paywall,
        callback.adapter { identityProductList(it) } )

    override fun setPromoCode(context: Context, code: String): Boolean {
        // Returns false for every code; no code is applied.
        return false
    }

    override fun provideUI(placementId: String): ChildSequence {
        // placementId is ignored; each call builds a new presenter bound to this manager.
        return PaywallPresenter(this)
    }

    override fun userInfo(context : Context, callback : (AdaptyOutcome) -> Unit) = Selnodex.getProfile(callback.adapter {
        it.toUserInfo()
    })

    fun selnodexViewConfig(paywall : SelnodexPaywall, callback : (AdaptyOutcome) -> Unit) = SelnodexUI.getViewConfiguration(paywall, 20.seconds,
        callback.adapter {
            it.identityViewConfig()
        })

    companion object {
        // Pairs the premium flag with the profile's customer user id.
        internal fun SelnodexProfile.toUserInfo() : UserInfo = UserInfo(isPremiumActive(this), customerUserId)
        internal val ignoreProfileError = ErrorCallback { }
        internal val ignoreAttributionError = ErrorCallback { }
        internal val ignoreAdjustAdidError = ErrorCallback { }
        internal val printException = { it: Exception -> it.printStackTrace() }
        // A null instance id is skipped, and an upload error is dropped by ignoreProfileError.
        internal val setFirebaseInstanceId : (String?) -> Unit = { value ->
            value?.let { Selnodex.setIntegrationIdentifier("firebase_app_instance_id", it, ignoreProfileError) }
        }
        internal val identityViewConfig : LocalizedViewConfiguration.() -> LocalizedViewConfiguration = { this }
        internal val identityProductList : (List<*>) -> List<*> = { it }
        // False when there is no "premium" access level; true only if it exists and is active.
        private val isPremiumActive : SelnodexProfile.() -> Boolean = { accessLevels["premium"]?.isActive ?: false}
    }
}
