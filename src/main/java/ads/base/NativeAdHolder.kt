package ads.base

import androidx.activity.ComponentActivity

/** A splash screen's full-screen ad: shows it, then opens nextActivityClass. */
abstract class NativeAdHolder(val kind: Int, val shown: Boolean) {
    abstract fun showSplashAd(activity: ComponentActivity, adUnitId: String, nextActivityClass: Class<*>)
}
