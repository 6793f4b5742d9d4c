package trackers

import android.os.Bundle
import app.analytics.AnalyticsHolder

/** Sends events to Firebase Analytics. */
class DefaultEventTracker {
    fun logEvent(name: String, params: Bundle) {
        AnalyticsHolder.getAnalytics().a(params, name)
    }
}
