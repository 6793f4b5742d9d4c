/*
 * Handles a successful consent-info update. When no form is needed, it lets the ad network manager
 * request ads and reports false to the callback. Otherwise it loads the consent form with two
 * handlers that share the activity, the form flag and the callback. Values are kept untyped and
 * cast only inside onConsentInfoUpdateSuccess, so a wrong type passed to the untyped constructor
 * shows up there as a ClassCastException.
 */
package ads.consent

import app.ads.ConsentFormHandler
import app.analytics.AnalyticsHolder
import android.app.Activity
import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import ads.core.AdNetworkManager
import weldarex.module.ProviderSupplier

/**
 * The consent status callback; the untyped fields are cast to the types it needs. (Its merged
 * media3 track-info and Crashlytics report-queue roles belong to those libraries.)
 */
class ConsentFlow : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    val consentInfo: Any
    val formRequired: Boolean
    val target: Any
    val callback: Any


    constructor(consentInfo: ConsentInformation, formRequired: Boolean, activity: Activity, callback: (Boolean) -> Unit) {
        this.consentInfo = consentInfo
        this.formRequired = formRequired
        this.target = activity
        this.callback = callback
    }

    constructor(consentInfo: Any, formRequired: Boolean, target: Any, callback: Any) {
        this.consentInfo = consentInfo
        this.target = target
        this.formRequired = formRequired
        this.callback = callback
    }

    override fun onConsentInfoUpdateSuccess() {
        val i = consentInfo as ConsentInformation
        // Status 0 is the platform's UNKNOWN status; it is only logged here and does not by itself
        // force the form.
        if (i.consentStatus == 0) {
            AnalyticsHolder.getAnalytics().logEvent(null, "consent_unknown")
        }
        val mediaFormat = formRequired
        val callback = this.callback as (Boolean) -> Unit

        // The form is skipped only when formRequired is false and the status is not REQUIRED; with
        // formRequired true the form loads even if consent was already obtained.
        if (!mediaFormat && i.consentStatus != ConsentInformation.ConsentStatus.REQUIRED) {
            Log.d("ADS_CORE" + "_" + "CONSENT", "not required to show")
            AnalyticsHolder.getAnalytics().logEvent(null, "consent_done")
            (ProviderSupplier(8)() as AdNetworkManager).canRequestAds(true)
            callback(false)
        } else {
            val activity = target as Activity
            // loadConsentForm takes the success listener first and the failure listener second, so
            // the two handlers fill those roles in that order.
            UserMessagingPlatform.loadConsentForm(
                activity,
                ConsentFormHandler(
                    activity,
                    mediaFormat,
                    callback
                ),
                ConsentFormHandler(
                    mediaFormat,
                    activity,
                    callback
                )
            )
        }
    }
}
