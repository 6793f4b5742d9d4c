/*
 * Runs one ad load: it starts network init with the activity if that is still alive, then suspends
 * until a startLoad callback resumes it.
 */
package ads.core2

import android.app.Activity
import kotlinx.coroutines.suspendCancellableCoroutine
import java.lang.ref.WeakReference
import clock.Clock

internal suspend fun loadAdCoroutine(loader: AdLoader, activityRef: WeakReference<Activity>): Any? {
    activityRef.get()?.let {
        loader.networkHelper.value.tryNetworkInit(it)
    }
    val t0 = Clock.now()
    return suspendCancellableCoroutine<Any?> { loader.startLoad(activityRef, CallbackContinuation(loader, it, 0), AdErrorCallback(loader, t0, it)) }
}
