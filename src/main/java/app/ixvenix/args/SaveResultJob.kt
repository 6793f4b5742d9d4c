/*
 * Saves the result image and reports the outcome. The save itself runs on Dispatchers.IO, and the
 * result is then handled back on the caller's dispatcher. A failure and a success each show a
 * short toast. PermissionDenied asks for the storage write permission through the fragment's
 * activityLauncher.
 */
package app.ixvenix.args

import android.net.Uri
import android.widget.Toast
import com.example.hairandbeardmodule.HairAndBeardMainActivity
import com.example.hairandbeardmodule.ui.IxveNixResultFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ads.support.FailedResult
import ads.support.PermissionDenied
import ads.support.saveImageCoroutine
import ads.support.SuccessResult

class SaveResultJob(
    private val uri: Uri,
    private val activity: HairAndBeardMainActivity,
    private val fragment: IxveNixResultFragment
) {

    /**
     * The toasts and the launcher run on the caller's dispatcher after withContext returns, so
     * this should be invoked from a main-thread scope, as ResultRunnable does.
     */
    suspend operator fun invoke() {

        when(
            withContext(Dispatchers.IO) {
                saveImageCoroutine(
                    context = activity,
                    uri = uri,
                    name = null,
                    format = 2132017576
                )
            }
        ) {
            is FailedResult -> {
                Toast.makeText(
                    activity,
                    2132017682,
                    Toast.LENGTH_SHORT
                ).show()
            }
            // PermissionDenied is matched by equality rather than with is.
            PermissionDenied -> {
                fragment.activityLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
            }
            is SuccessResult -> {
                Toast.makeText(
                    activity,
                    2132017577,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
