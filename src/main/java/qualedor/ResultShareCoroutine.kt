/*
 * Shares one result file through a FileProvider content URI and a ServiceBuilder share sheet. The
 * first entry of the result folder is used, or the fragment's last opened video when the folder is
 * empty or unreadable.
 */
package qualedor

import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.example.photoanimatemodule.presentation.WeldaRexResultFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network2.ServiceBuilder

suspend fun ResultShareCoroutine(fragment: WeldaRexResultFragment) {
    // With no result path the call returns without any message to the user.
    val filesPath = fragment.resultViewModel.value.filesPath ?: return
    // Falls back to the last opened video when the result folder is empty
    val file = File(filesPath).listFiles()?.firstOrNull() ?: fragment.videoFile
    if (file != null) {
        try {
            // The authority must match a provider declared as packageName + ".provider".
            // getUriForFile throws for files outside that provider's configured paths, which the
            // catch below turns into an error toast.
            val contentUri: Uri = FileProvider.getUriForFile(
                fragment.requireContext(),
                fragment.requireContext().packageName + ".provider",
                file
            )

            val shareIntent = ServiceBuilder(fragment.requireContext()).apply {
                setUri(contentUri)
                intent.setType("video/*")
                title = "Share" + file.name + "..."
            }
            shareIntent.start()
        } catch (e: Exception) {
            // The error toast is launched separately in the fragment's lifecycle scope, not
            // awaited here.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                fragment.requireContext().errorShareClicked()
            }
        }
    } else {
        // Reached only when neither a result file nor a previous video exists.
        withContext(Dispatchers.Main) {
            fragment.requireContext().errorFailedShare()
        }
    }
}
