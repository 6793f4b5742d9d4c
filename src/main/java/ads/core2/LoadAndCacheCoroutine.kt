/*
 * Shares one load per loader: under loadMutex it reuses loadJob unless it is absent or cancelled,
 * then awaits it and publishes the result. A failure clears loadJob and counts toward the backoff.
 */
package ads.core2

import android.app.Activity
import adstate.AdFailed
import adstate.AdHolder
import adstate.AdState
import adstate.AdStateIdle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.withLock
import java.lang.ref.WeakReference

internal suspend fun loadAndCache(
    loader: AdLoader,
    activityRef: WeakReference<Activity>,
    scope: CoroutineScope
) {
    val x = loader.loadMutex.withLock {
        loader.loadJob.let {
            // Failed jobs are cleared below, so a completed job holds a loaded ad; it is
            // republished without an Idle state first.
            if (it == null || !it.isCompleted) {
                loader.onStateChanged(AdStateIdle)
            }
        }
        var first: Deferred<*>? = loader.loadJob
        if (first == null || first.isCancelled) {
            first = scope.async { loadAdCoroutine(loader, activityRef) }
            loader.loadJob = first
        }
        first
    }
    val adState = x.await() as AdState
    when (adState) {
        is AdHolder -> loader.onStateChanged(adState)
        is AdFailed -> {
            loader.loadMutex.withLock {
                // The identity check lets only the caller whose job is still current count the
                // failure; others sharing the job find it already replaced.
                if (loader.loadJob === x) {
                    loader.failCount += 1
                    loader.loadJob = null
                }
            }
            loader.onStateChanged(adState)
        }
    }
}
