/*
 * Saves the final aged bitmap through PngShareSaver on the IO dispatcher and reports the outcome
 * on the calling coroutine's context. A missing context returns before anything happens, and a
 * null resultBitmap yields a null result that falls into the empty else branch. A permission
 * denial launches the fragment's resultLauncher to request WRITE_EXTERNAL_STORAGE. Failure and
 * success each show a toast.
 */
package app.aging

import ads.support.FailedResult
import ads.support.PermissionDenied
import ads.support.PngShareSaver
import ads.support.SuccessResult
import android.Manifest
import android.widget.Toast
import com.solviren.hdphotoeditor.R
import com.lib.module.transformationaging.fragments.AgingFinalFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveAgingImageTask(private val fragment: AgingFinalFragment) {
    suspend fun run() {
        val context = fragment.context ?: return

        val saveResult = fragment.resultBitmap?.let {
            // Only the encoding and write run on IO. The toasts and permission launch below run
            // after withContext returns to the caller's dispatcher.
            withContext(Dispatchers.IO) {
                PngShareSaver(context, it, R.string.bsrb_app_name)()
            }
        }

        when (saveResult) {
            is FailedResult -> {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.bsrb_image_saving_failed), Toast.LENGTH_SHORT).show()
            }
            // PermissionDenied is compared with equals rather than matched by type like the other
            // two outcomes.
            PermissionDenied -> {
                fragment.resultLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            is SuccessResult -> {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.bsrb_image_saved), Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }
}
