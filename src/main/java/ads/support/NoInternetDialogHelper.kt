package ads.support

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.main.NoInternetDialogFragment

/**
 * Tells the user the device is offline with the no-internet dialog over activity; while one is up
 * there, no second one is added. Its button closes it (onRetry has nothing more to run).
 */
object NoInternetDialogHelper {
    @JvmStatic
    fun showNoInternetDialog(activity: Activity, onRetry: () -> Unit) {
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        if (fragments.findFragmentByTag("no_internet") == null) {
            NoInternetDialogFragment().showNow(fragments, "no_internet")
        }
    }
}
