package app.mesh

import ads.support.AdUtils
import androidx.fragment.app.FragmentActivity

/** The home screen's ad gate: an interstitial (when enabled and loaded), then the module's launch. */
object AdGate {
    fun runAfterAd(activity: FragmentActivity, tag: String, task: Runnable) {
        AdUtils.showInterstitialFromActivity(activity, "app_lovin_interstitial_enable", tag, task)
    }
}
