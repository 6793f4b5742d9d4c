package app.main

import admost.sdk.base.AdMost
import android.content.Context
import android.view.View
import com.solviren.hdphotoeditor.SettingsActivity
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Each callback casts source differently: Context or SettingsActivity. A source of the wrong type
 * throws ClassCastException in that callback.
 */
class SettingsCallback : AdMost.PrivacyConsentListener, OnSuccessListener<Void?> {
    final val source: Any
    final val enabled: Boolean

    public constructor(source: Any, enabled: Boolean) : super() {
        this.source = source
        this.enabled = enabled
    }

    public override fun onSuccess(result: Void?) {
        val editor = (source as Context).getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).edit()
        // The flag is stored only on success. A failed task leaves the previous value.
        editor.putBoolean("proxy_retention", (enabled)).apply()
    }

    public override fun isPrivacyConsentRequired(consentType: String?) {
        val txtAdConsent = (source as SettingsActivity).binding.txtAdConsent
        val trackingAllowed: Boolean

        when (consentType) {
            // A null consent type counts the same as "None".
            null, "None" -> trackingAllowed = false
            else -> trackingAllowed = true
        }

        // The text shows if either flag is set.
        var visibility_ = if (enabled || trackingAllowed) View.VISIBLE else View.GONE

        txtAdConsent.visibility = visibility_
    }
}
