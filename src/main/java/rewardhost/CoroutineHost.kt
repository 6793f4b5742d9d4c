package rewardhost

import androidx.lifecycle.LifecycleOwner

/**
 * A screen waiting for a rewarded ad; it is told in its lifecycle scope whether the ad loaded, and
 * when not, whether the request limit was the cause.
 */
interface CoroutineHost : LifecycleOwner {
    suspend fun onLoadedAction()

    suspend fun onNotLoadedAction(withinLimit: Boolean)
}
