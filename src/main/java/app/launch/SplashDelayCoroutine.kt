/*
 * Finishes without real waiting, because delay(0) returns at once and the continuation is resumed
 * inline.
 */
package app.launch

import com.helper.ads.library.core.ui.BaseSplashActivity
import kotlinx.coroutines.delay
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun splashDelayCoroutine(activity: BaseSplashActivity) {
    delay(0)
    // Extra suspension point that resumes immediately
    suspendCoroutine<Unit> { cont -> cont.resume(Unit) }
}
