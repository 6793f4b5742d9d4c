package revenue

import android.content.SharedPreferences

/**
 * Running ad revenue ("cumulative_revenue") and the (total, event name) thresholds that are each
 * reported once ("sent_revenue"). The application sets the instance.
 */
class CumulativeCpmManager(val preferences: SharedPreferences, val thresholds: List<Pair<Float, String>>)

lateinit var cumulativeCpmManager: CumulativeCpmManager
