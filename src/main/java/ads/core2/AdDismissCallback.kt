package ads.core2

import adstate.AdHolder
import android.app.Activity
import java.util.concurrent.atomic.AtomicBoolean

/** The shown ad is gone: another ad may show, the next one loads and the caller goes on. */
class AdDismissCallback(
    private val controller: SplashAdController,
    private val holder: AdHolder,
    private val activity: Activity,
    private val finish: Runnable
) : () -> Unit {
    private val dismissed = AtomicBoolean(false)

    override fun invoke() {
        // A rewarded ad reports both its reward and its hiding as the end of the show: it ends once.
        if (!dismissed.compareAndSet(false, true)) return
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
