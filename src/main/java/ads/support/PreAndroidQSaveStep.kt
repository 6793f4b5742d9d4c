/*
 * Runs the given suspending block only below Android 10 (API Q).
 */
package ads.support

import android.os.Build

internal suspend inline fun preAndroidQSaveStep(crossinline block: suspend () -> Unit) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        block()
    }
}
