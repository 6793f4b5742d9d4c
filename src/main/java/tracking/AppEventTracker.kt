package tracking

import analytics.EventTrackerConfig
import android.os.Bundle
import androidx.core.os.bundleOf
import com.helper.ads.library.core.utils.CoreSharedPreferences

/**
 * The app's event tracker: events carry the config's parameters and go to each of its trackers;
 * it also reports fullscreen ad shows and keeps the app's total running time in preferences.
 */
class AppEventTracker(val config: EventTrackerConfig) {
    private var startedAt = 0L

    fun logEvent(name: String, params: Bundle = Bundle()) {
        val bundle = bundleOf(*(config.baseParams + config.extraParams).toList().toTypedArray())
        bundle.putAll(params)
        config.trackers.forEach { it.logEvent(name, bundle) }
    }

    fun onFullscreenItemShowed(count: Int) {
        logEvent("fullscreen_item_showed", bundleOf("count" to count))
    }

    fun onAppForeground() {
        startedAt = System.currentTimeMillis()
    }

    fun onAppBackground() {
        val prefs = CoreSharedPreferences.pref ?: return
        val total = prefs.getLong("total_running_time", 0L)
        prefs.edit().putLong("total_running_time", total + System.currentTimeMillis() - startedAt).apply()
    }
}
