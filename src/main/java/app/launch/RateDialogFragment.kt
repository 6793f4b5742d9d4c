/*
 * Base for rating dialogs in which every ending goes through finishWithResult. It logs the outcome
 * to analytics, calls updateRateLastOpenDay, posts a typed bundle as a fragment result and
 * dismisses. Cancelling reports Idle, and subclasses may override maxStars and navigateToStore.
 */
package app.launch

import android.content.DialogInterface
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.analytics.AnalyticsHolder
import com.helper.ads.library.core.utils.CoreSharedPreferences

abstract class RateDialogFragment() : DialogFragment() {
    open val maxStars: Int = 4
    open val navigateToStore: Boolean = true

    fun finishWithResult(result: IntRanges) {
        // These when blocks have no else branch, so each new IntRanges subtype must be added to
        // all three.
        val completedWith = when (result) {
            is BadRate -> "bad_rate"
            is Completed -> "completed"
            is Idle -> "dismissed"
            is DoneBefore -> "done_before"
            is Initial -> "not_enough"
        }
        // Outcomes without a rating, Idle and Initial, log -1.
        val rateValue = when (result) {
            is BadRate -> result.rate
            is Completed -> result.rate
            is Idle -> -1
            is DoneBefore -> result.rate
            is Initial -> -1
        }
        AnalyticsHolder.analytics.a(bundleOf(
            "completed_with" to completedWith,
            "rate" to rateValue), "rate_scenario_completed")

        CoreSharedPreferences.updateRateLastOpenDay()

        // Result handed back to the fragment result listener
        val bundle: Bundle = when (result) {
            is Idle -> bundleOf("rate_result_type_key" to 0)
            is BadRate -> bundleOf("rate_result_type_key" to 1, "rate_result_rate_value" to result.rate)
            is Completed -> bundleOf("rate_result_type_key" to 2, "rate_result_rate_value" to result.rate, "rate_result_navigated_store" to result.navigatedStore)
            is DoneBefore -> bundleOf("rate_result_type_key" to 3, "rate_result_rate_value" to result.rate)
            is Initial -> bundleOf("rate_result_type_key" to 4)
        }
        // Listeners register under rate_dialog_result_key and switch on rate_result_type_key: 0
        // Idle, 1 BadRate, 2 Completed, 3 DoneBefore, 4 Initial.
        setFragmentResult("rate_dialog_result_key", bundle)

        dismiss()
    }

    /**
     * Final, so a subclass cannot skip the Idle result when the dialog is cancelled.
     */
    final override fun onCancel(dialog: DialogInterface) {
        finishWithResult(Idle.INSTANCE)
    }
}
