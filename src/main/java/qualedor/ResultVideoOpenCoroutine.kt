/*
 * Copies the first result file into Downloads/<packageName>/PhotoAnimationer under a time-prefixed
 * name. It then copies that file to the gallery, records it as the fragment's videoFile (the
 * fallback ResultShareCoroutine uses), and opens it in an external viewer.
 */
package qualedor

import android.content.Intent
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.example.photoanimatemodule.presentation.WeldaRexResultFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.support.AdUtils

suspend fun ResultVideoOpenCoroutine(fragment: WeldaRexResultFragment) {
    val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    val appDir = AdUtils.getOrCreateDirectory(downloadDir, fragment.requireContext().packageName)
    val outputDir = AdUtils.getOrCreateDirectory(appDir, "PhotoAnimationer")
    // Both directories are already created before this check, even when there is no result file
    // and the call returns.
    val videoPath = fragment.resultViewModel.value.filesPath?.let { path -> File(path).listFiles()?.firstOrNull() } ?: return
    // A clock value of 12345 and a source named out.mp4 give the name "12345out.mp4".
    val localVideoFile = File(outputDir, System.currentTimeMillis().toString() + videoPath.name)
    AdUtils.ensureFileExists(localVideoFile)
    val copyResult = AdUtils.copyFile(localVideoFile, videoPath)
    if (copyResult.isSuccess) {
        try {
            WeldaRexResultFragment.copyVideoToGallery(fragment, localVideoFile)
            Intent(Intent.ACTION_VIEW).apply {
                // videoFile is set before startActivity, so it stays set even when no viewer app
                // is found.
                fragment.videoFile = localVideoFile
                val context = fragment.requireContext()
                setDataAndType(FileProvider.getUriForFile(context, context.packageName + ".provider", localVideoFile), "video/*")
                // The viewer needs this read grant to open the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }.also {
                fragment.startActivity(it)
            }
        } catch (e: Exception) {
            // Failures in the gallery copy, the URI lookup or startActivity all end in the same
            // no-video-app toast.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                fragment.requireContext().showNoVideoAppError()
            }
        }
    } else {
        // Shown when the copy result reports failure.
        withContext(Dispatchers.Main) {
            fragment.requireContext().showErrorCopyFailed()
        }
    }
}
