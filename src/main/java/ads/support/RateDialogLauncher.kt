package ads.support

import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsLogger
import app.rate.RateDialog

object RateDialogLauncher {
    private val registry = mutableMapOf<Any, Any>()

    fun showRateDialog(activity: FragmentActivity, onResult: ResultCallback<Int>) {
        AnalyticsLogger.getInstance().logEvent(null, "rate_scenario_start")
        val key = "rate_dialog_result_key"
        activity.supportFragmentManager.e(key)
        // Results arrive only while the activity is at least started; registering again with the
        // same key replaces the earlier listener.
        activity.supportFragmentManager.setFragmentResultListener(
            key,
            activity
        ) { requestKey, bundle ->
            if (requestKey == key) {
                // A missing "rate_result" reads as 0.
                val result = bundle.getInt("rate_result")
                onResult.accept(result)
            }
        }
        RateDialog().show(activity.supportFragmentManager, "RATE_DIALOG")
    }
}
