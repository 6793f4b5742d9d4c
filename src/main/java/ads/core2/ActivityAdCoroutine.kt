/*
 * Starts a load for the activity unless one is pending or loaded, replays the last state into the
 * channel, then forwards later states until the channel closes.
 */
package ads.core2

import android.app.Activity
import adstate.AdState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<AdState>.activityAd(loader: SplashAdController, activity: Activity) {
    loader.loadForActivity(activity)
    val cb: (AdState) -> Unit = { x -> trySend(x) }
    loader.lastState?.let { cb(it) }
    loader.resumeCallback = cb
    awaitClose { loader.resumeCallback = null }
}
