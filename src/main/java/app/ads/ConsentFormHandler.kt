/*
 * Reacts to the outcomes of loading a consent form and reports a Boolean through callback. A
 * successful load shows the form and hands the same callback to a dismiss listener. Both failure
 * paths log the error, record analytics, turn off ad requests on the shared ad manager, optionally
 * show a toast and then pass false. An AdMost privacy consent query is forwarded to the AppLovin
 * factory with the same values.
 */
package app.ads

import ads.core.AdNetworkManager
import ads.core.Dispatcher
import admost.sdk.base.AdMost
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import app.analytics.AnalyticsHolder
import app.consent.ConsentFormDismissListener
import androidx.core.os.bundleOf
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.library.libraryapplovin.AppLovinAdFactory

class ConsentFormHandler(
    val activity: Activity,
    val showToast: Boolean,
    val callback: (Boolean) -> Unit
) : AdMost.PrivacyConsentListener, ConsentInformation.OnConsentInfoUpdateFailureListener,
    UserMessagingPlatform.OnConsentFormLoadSuccessListener, UserMessagingPlatform.OnConsentFormLoadFailureListener {

    /**
     * Takes the same values with showToast first and only reorders them.
     */
    constructor(showToast: Boolean, activity: Activity, callback: (Boolean) -> Unit) : this(activity, showToast, callback)

    override fun isPrivacyConsentRequired(str: String) {
        AppLovinAdFactory.runConsentDialogCallback(showToast, activity, callback, str)
    }

    override fun onConsentFormLoadFailure(formError: FormError) {
        Log.e(
            "ADS_CORE" + "_CONSENT",
            "Failed " + formError.errorCode + "/" + formError.message
        )
        AnalyticsHolder.get().a(null, "consent_done")
        // Reuses the shared Dispatcher or creates and stores one, then initializes it when it has
        // no manager, so the manager is read only after that setup; the cast throws if the manager
        // is null or of another type.
        var dispatcher = Dispatcher.instance
        if (dispatcher == null) {
            dispatcher = Dispatcher(0, false)
            Dispatcher.instance = dispatcher
        }
        if (dispatcher.manager == null) {
            Dispatcher.initialize(dispatcher)
        }
        (dispatcher.manager as AdNetworkManager).canRequestAds(false)
        if (showToast) {
            // The callback runs last, after ad requests are turned off.
            Toast.makeText(activity, activity.getString(2132017614), Toast.LENGTH_LONG).show()
        }
        callback.invoke(false)
    }

    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        Log.d("ADS_CORE" + "_CONSENT", "Consent dialog is showing")
        AnalyticsHolder.get().a(null, "consent_seen")
        val consentFormDismissListener = ConsentFormDismissListener(showToast, activity, callback)
        // On this path the handler never invokes callback itself; the dismiss listener receives
        // the same showToast, activity and callback.
        consentForm.show(activity, consentFormDismissListener)
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        val sharedPreferences: SharedPreferences = activity.getSharedPreferences("user_consent", Context.MODE_PRIVATE)
        val string: String? = sharedPreferences.getString("consent_boolean", "")
        // An absent key reads back as the default and gives null; any other text goes through
        // parseBoolean, which is true only for "true" in any letter case.
        val booleanValue: Boolean? = if (string == "") null else java.lang.Boolean.parseBoolean(string)
        // For example, nothing stored with showToast true saves "false", a stored "true" stays
        // "true", and showToast false saves "true" whatever was stored.
        val consented = (booleanValue ?: false) || !showToast
        sharedPreferences.edit().putString("consent_boolean", consented.toString()).apply()
        Log.e(
            "ADS_CORE" + "_CONSENT",
            "Failed " + formError.errorCode + "/" + formError.message
        )
        AnalyticsHolder.get().a(null, "consent_done")
        val analytics = AnalyticsHolder.get()
        // Besides consent_done, this failure path also logs consent_fail with the error message
        // and code in a bundle.
        analytics.a(bundleOf("message" to formError.message, "error_code" to formError.errorCode), "consent_fail")
        var dispatcher = Dispatcher.instance
        if (dispatcher == null) {
            dispatcher = Dispatcher(0, false)
            Dispatcher.instance = dispatcher
        }
        if (dispatcher.manager == null) {
            Dispatcher.initialize(dispatcher)
        }
        (dispatcher.manager as AdNetworkManager).canRequestAds(false)
        if (showToast) {
            Toast.makeText(activity, activity.getString(2132017614), Toast.LENGTH_LONG).show()
        }
        callback.invoke(false)
    }
}
