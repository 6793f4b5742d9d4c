package dialog

import android.app.Activity
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import app.ads.NativeAdLoader
import com.solviren.hdphotoeditor.R

/**
 * Offers a rewarded ad for the feature behind tag. Watch loads and shows the ad, and callBack gets
 * whether the reward was earned; with no ad to show the user is told so and callBack gets false.
 * Cancel declines (false).
 */
class RewardedAdDialog(
    private val activity: ComponentActivity,
    private val tag: String,
    private val callBack: (Boolean) -> Unit,
) {
    fun show() {
        AlertDialog.Builder(activity)
            .setMessage(R.string.rewarded_dialog_message)
            .setPositiveButton(R.string.rewarded_dialog_watch) { _, _ -> watch() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callBack(false) }
            .setOnCancelListener { callBack(false) }
            .show()
    }

    private fun watch() {
        val ads = NativeAdLoader("app_lovin_rewarded_id")
        ads.loadRewarded(activity, activity, "module_rewarded_enable") { ready ->
            if (ready) {
                ads.showRewarded(activity as Activity, activity, "module_rewarded_enable", callBack)
            } else {
                Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                callBack(false)
            }
        }
    }
}
