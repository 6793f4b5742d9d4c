package ads.support

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.solviren.hdphotoeditor.R

/** Tells the user the device is offline; onRetry runs when they tap try again. */
object NoInternetDialogHelper {
    @JvmStatic
    fun showNoInternetDialog(activity: Activity, onRetry: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.no_internet_title)
            .setMessage(R.string.no_internet_message)
            .setPositiveButton(R.string.no_internet_retry) { _, _ -> onRetry() }
            .show()
    }
}
