/*
 * Runs the given suspending block only on Android 10 (API Q) or newer.
 */
package ads.support

import android.os.Build

internal suspend inline fun androidQSaveStep(crossinline block: suspend () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        block()
    }
}
