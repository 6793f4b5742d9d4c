package app.listeners

import ads.core2.SplashAdStarter

/**
 * The splash ad's fallback when no ad is shown (kind 14 app open, 15 interstitial): runs the
 * starter's action, as DispatchSupplier 17/18 do before an ad shows.
 */
class AnimatorListener(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        (target as SplashAdStarter).action()
    }
}
