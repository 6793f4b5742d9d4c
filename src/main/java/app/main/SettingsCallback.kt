package app.main

import admost.sdk.base.AdMost
import android.content.Context
import app.futures.CallbackHolder
import app.futures.TorchCallback
import com.applovin.impl.G_2
import com.competition.sdk.TorchController
import com.solviren.hdphotoeditor.SettingsActivity
import com.solviren.hdphotoeditor.databinding.SettingsBinding
import com.facebook.appevents.g_2
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Each callback casts source differently: Context, SettingsActivity or TorchController. A source
 * of the wrong type throws ClassCastException in that callback.
 */
class SettingsCallback : AdMost.PrivacyConsentListener, OnSuccessListener<Void?>, TorchCallback {
    final val source: Any
    final val enabled: Boolean

    public constructor(source: Any, enabled: Boolean) : super() {
        this.source = source
        this.enabled = enabled
    }

    public override fun onSuccess(result: Void?) {
        val proxy_retention = g_2.m(source as Context).edit()
        // The flag is stored only on success. A failed task leaves the previous value.
        proxy_retention.putBoolean("proxy_retention", (enabled)).apply()
    }

    public override fun isPrivacyConsentRequired(consentType: String?) {
        val txtAdConsent = ((source as SettingsActivity).binding_ as SettingsBinding).txtAdConsent
        val trackingAllowed: Boolean

        when (consentType) {
            // A null consent type counts the same as "None".
            null, "None" -> trackingAllowed = false
            else -> trackingAllowed = true
        }

        val enabled_ = enabled
        // 0 is View.VISIBLE and 8 is View.GONE. The text shows if either flag is set.
        var visibility_ = if (enabled_ || trackingAllowed) 0 else 8

        txtAdConsent.visibility = visibility_
    }

    public override fun enableTorch(promise: CallbackHolder): Any {
        (source as TorchController).executor.execute(
            G_2(source, promise, enabled, 8))
        // The string only reports the flag. It does not wait on the executor task.
        return "enableTorch: $enabled"
    }
}
