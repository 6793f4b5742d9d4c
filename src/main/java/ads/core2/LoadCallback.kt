package ads.core2

import android.app.Activity
import app.ads.NativeAdLoader

/** The end of a splash ad load: a loaded ad shows and next runs when it closes; otherwise next runs at once. */
class LoadCallback(
    val manager: NativeAdLoader,
    val placement: String,
    val controller: SplashAdController,
    val activity: Activity,
    val next: Runnable,
    val type: Int // 0 app open, 1 interstitial
) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        if (loaded) controller.showAd(activity, placement, next) else next.run()
    }
}
