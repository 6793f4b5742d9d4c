/*
 * Saves the dialog's result file through a FileProvider URI and then opens it. The save runs on
 * the IO dispatcher. A failure shows a toast, a PermissionDenied result requests storage write
 * permission through shareLauncher, and a success opens a chooser for viewing the saved image.
 */
package app.galnorio

import android.Manifest
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import ads.support.AdUtils
import ads.support.FailedResult
import ads.support.PermissionDenied
import ads.support.SuccessResult
import ads.support.saveImageCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.module.objectremovermodule.presentation.GalnoRioResultDialogFragment

class ShareResultCoroutine(
    private val fragment: GalnoRioResultDialogFragment,
    private val context: Context
) {
    suspend fun run() {
        // resultFile must already be set, as ResultDialogCallback with kind 0 does; otherwise !!
        // throws.
        val file = fragment.resultFile!!
        val name: String = file.name
        val packageName: String = AdUtils.getProviderAuthority(context)
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths.
        val uri = FileProvider.getUriForFile(context, packageName, file)
        val result = withContext(Dispatchers.IO) {
            saveImageCoroutine(
                this@ShareResultCoroutine.context,
                uri,
                name,
                2132017991
            )
        }
        when (result) {
            is FailedResult -> {
                Toast.makeText(
                    fragment.requireContext(),
                    2132017706,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            // Only the permission request is launched here; this method does not retry the save.
            PermissionDenied -> {
                fragment.shareLauncher.launch(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
            is SuccessResult -> {
                // Any exception while starting the chooser or showing the success toast is handled
                // by running ResultToastCoroutine on the main dispatcher.
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(result.uri, "image/*")
                    intent.flags = 1
                    fragment.startActivity(
                        Intent.createChooser(
                            intent,
                            fragment.getString(
                                2132018010
                            )
                        )
                    )
                    Toast.makeText(context, 2132017707, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        (ResultToastCoroutine(fragment, null) as suspend CoroutineScope.() -> Unit)(this)
                    }
                }
            }
        }
    }
}
