/*
 * Saves the fragment's result file through a content URI, then offers the saved copy to other
 * apps. shareResult reads fragmentResult.file, which scanFiles sets, builds its URI with the
 * FileProvider authority from AdUtils, and runs saveImageCoroutine on the IO dispatcher. The
 * outcome picks the next step. Success opens an app chooser. A denied permission requests storage
 * write access through the fragment's pickLauncher. Failure shows a toast.
 */
package app.cydelin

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
import com.solviren.hdphotoeditor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentResult

suspend fun shareResult(fragmentResult: ToonMeModuleFragmentResult, context: Context) {
    val fileName = fragmentResult.file.name
    val contentUri = FileProvider.getUriForFile(
        context,
        AdUtils.getProviderAuthority(context),
        fragmentResult.file
    )
    val result = withContext(Dispatchers.IO) {
        saveImageCoroutine(
            context,
            contentUri,
            fileName,
            R.string.app_name
        )
    }
    when (result) {
        is SuccessResult -> {
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(result.uri, "image/*")
                    // Lets the chosen app read the saved URI without holding storage permission
                    // itself.
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }
                fragmentResult.startActivity(
                    Intent.createChooser(
                        intent,
                        fragmentResult.getString(R.string.edit_image_with)
                    )
                )
                Toast.makeText(context, R.string.done, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                // If the chooser can't be started, the fragment's own result toast is shown on the
                // main thread instead.
                withContext(Dispatchers.Main) {
                    fragmentResult.showResultToast()
                }
            }
        }
        PermissionDenied -> {
            fragmentResult.pickLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        is FailedResult -> {
            Toast.makeText(
                fragmentResult.requireContext(),
                R.string.failed_to_save_image,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
