package dialog

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import app.ads.NativeAdLoader
import com.solviren.hdphotoeditor.R

/**
 * Offers a rewarded ad for the feature behind tag; callBack gets whether the reward was earned
 * (false when the user declines).
 */
class RewardedAdDialog(
    private val activity: ComponentActivity,
    private val tag: String,
    private val callBack: (Boolean) -> Unit,
) {
    fun show() {
        AlertDialog.Builder(activity)
            .setMessage(R.string.rewarded_dialog_message)
            .setPositiveButton(R.string.rewarded_dialog_watch) { _, _ ->
                NativeAdLoader("app_lovin_rewarded_id").showRewarded(activity as Activity, activity, "module_rewarded_enable", callBack)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callBack(false) }
            .setOnCancelListener { callBack(false) }
            .show()
    }
}
