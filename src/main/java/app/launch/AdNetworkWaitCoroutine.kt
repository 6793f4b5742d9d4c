/*
 * Suspends until the splash's AdNetworkManager is ready, then logs the wait under AD_NETWORK_INT.
 */
package app.launch

import ads.core.AdNetworkManager
import com.helper.ads.library.core.ui.BaseSplashActivity

internal suspend fun adNetworkWaitCoroutine(activity: BaseSplashActivity) {
    val adStart = java.util.Date()
    (activity.loadingState.value as AdNetworkManager).awaitAdNetwork()
    BaseSplashActivity.logSplashDuration(activity, "AD_NETWORK_INT", adStart)
}
