package app.consent

import ads.core.AdNetworkManager
import android.app.Activity
import android.content.Context
import android.util.Log
import app.analytics.AnalyticsHolder
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import weldarex.module.ProviderSupplier

/** After the consent form closes: stores and applies whether ads may be requested. */
class ConsentFormDismissListener(
    val showToast: Boolean,
    val activity: Activity,
    val callback: (Boolean) -> Unit
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        if (formError != null) {
            Log.e("ADS_CORE" + "_CONSENT", "Failed " + formError.errorCode + "/" + formError.message)
        }
        val canRequestAds = UserMessagingPlatform.getConsentInformation(activity).canRequestAds()
        activity.getSharedPreferences("user_consent", Context.MODE_PRIVATE).edit()
            .putString("consent_boolean", canRequestAds.toString()).apply()
        AnalyticsHolder.get().a(null, "consent_done")
        // The answer goes to the shared ad network manager, which the ad loads use.
        (ProviderSupplier(8)() as AdNetworkManager).canRequestAds(canRequestAds)
        callback(true)
    }
}
