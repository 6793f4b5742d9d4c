/*
 * Pairs a callback, callare, with an optional Activity. The Activity/Runnable constructor stores
 * both, while the GalbeRioOperationActivity constructor stores only the callback and leaves
 * activity null.
 */
package galberio.ui2

import android.app.Activity
import galberio.ui.AdjustmentRefreshRunnable
import lib.module.galberio.presentation.GalbeRioOperationActivity

class ActivityRunnable {
    val callare: Runnable
    var activity: Activity? = null

    constructor(activity: GalbeRioOperationActivity, callback: AdjustmentRefreshRunnable) {
        this.callare = callback
    }

    constructor(activity: Activity, callback: Runnable) {
        this.activity = activity
        this.callare = callback
    }
}
