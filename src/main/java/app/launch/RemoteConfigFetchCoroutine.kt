/*
 * Logs REMOTE_CONFIG_START and suspends while remote config fetches and activates, until
 * ConfigInitCallback resumes the continuation. The callback is reached through
 * RemoteConfigLoadTracker's completion listener.
 */
package app.launch

import ads.support.RemoteConfigHelper
import app.analytics.AnalyticsHolder
import com.selnodex.internal.utils.RemoteConfigLoadTracker
import com.helper.ads.library.core.ui.BaseSplashActivity
import kotlin.coroutines.suspendCoroutine

internal suspend fun remoteConfigFetchCoroutine(activity: BaseSplashActivity) {
    val start = java.util.Date()
    AnalyticsHolder.analytics.a(null, "REMOTE_CONFIG_START")
    suspendCoroutine<Boolean> { cont ->
        // Mode 1 selects the remote config branch of the callback
        val callback = app.launch.ConfigInitCallback(activity, start, cont, 1)
        // Millisecond start time for the tracker, separate from the Date the callback receives.
        val startMillis = System.currentTimeMillis()
        RemoteConfigHelper.remoteConfig
            .fetchAndActivate()
            .addOnCompleteListener(RemoteConfigLoadTracker(startMillis, callback))
    }
}
