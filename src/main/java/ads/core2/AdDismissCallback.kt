package ads.core2

import adstate.AdHolder
import android.app.Activity

/** The shown ad is gone: another ad may show, the next one loads and the caller goes on. */
class AdDismissCallback(
    private val controller: SplashAdController,
    private val holder: AdHolder,
    private val activity: Activity,
    private val finish: Runnable
) : () -> Unit {
    override fun invoke() {
        SplashAdController.isShowing.set(false)
        // A shown ad cannot be shown again, so the cached load is dropped.
        if (controller.lastState === holder) {
            controller.loadJob = null
            controller.lastState = null
        }
        controller.loadForActivity(activity)
        finish.run()
    }
}
