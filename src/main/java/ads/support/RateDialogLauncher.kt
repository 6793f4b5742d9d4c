package ads.support

import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsHolder
import app.rate.RateDialog

object RateDialogLauncher {
    /** Rate-dialog show counts per scenario (the splash resets them; DispatchRunnable reads showCounts). */
    @JvmField
    val registry = mutableMapOf<String, Int>()
    val showCounts get() = registry

    fun showRateDialog(activity: FragmentActivity, onResult: ResultCallback<Int>) {
        AnalyticsHolder.getInstance().logEvent(null, "rate_scenario_start")
        val key = "rate_dialog_result_key"
        activity.supportFragmentManager.clearFragmentResult(key)
        // Results arrive only while the activity is at least started; registering again with the
        // same key replaces the earlier listener.
        activity.supportFragmentManager.setFragmentResultListener(
            key,
            activity
        ) { requestKey, bundle ->
            if (requestKey == key) {
                // The outcome's type code (0 Idle .. 4 Initial) that RateDialogFragment sends.
                val result = bundle.getInt("rate_result_type_key")
                onResult.accept(result)
            }
        }
        RateDialog().show(activity.supportFragmentManager, "RATE_DIALOG")
    }
}
