package app.consent

import android.app.Activity
import app.ads.ConsentFormHandler
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

object ConsentFlow {
    /**
     * Asks UMP for the consent status; ads.consent.ConsentFlow decides on the form (always when
     * force) and ConsentFormHandler handles a failed update. callback gets whether a form was shown.
     */
    @JvmStatic
    fun requestConsent(activity: Activity, force: Boolean, callback: (Boolean) -> Unit) {
        val consentInfo = UserMessagingPlatform.getConsentInformation(activity)
        consentInfo.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            ads.consent.ConsentFlow(consentInfo, force, activity, callback),
            ConsentFormHandler(activity, force, callback)
        )
    }
}
