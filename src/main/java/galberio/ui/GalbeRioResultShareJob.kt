/*
 * Saves the fragment's result file to storage and, on success, opens a chooser to view the saved
 * image. The file is exposed through a FileProvider content URI, and the save runs on the IO
 * dispatcher. The result picks one branch: a toast on failure, a storage permission request when
 * permission is denied, or a view intent on the saved URI.
 */
package galberio.ui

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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.solviren.hdphotoeditor.R
import lib.module.galberio.presentation.GalbeRioResultFragment

suspend fun galbeRioResultShareJob(fragment: GalbeRioResultFragment, context: Context) {
    // resultFile must be set before this runs, since both uses force it non-null, and its name is
    // passed to saveImageCoroutine as path.
    val path = fragment.resultFile!!.name
    val photoURI = FileProvider.getUriForFile(
        context,
        AdUtils.getProviderAuthority(context),
        fragment.resultFile!!
    )

    val saveResult = withContext(Dispatchers.IO) {
        saveImageCoroutine(context, photoURI, path, 2132017526)
    }

    when (saveResult) {
        is FailedResult -> {
            Toast.makeText(
                fragment.requireContext(),
                2132017558,
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }

        PermissionDenied -> {
            fragment.activityLauncher.launch(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        is SuccessResult -> {
            try {
                val intent =
                    Intent(Intent.ACTION_VIEW)

                intent.setDataAndType(
                    saveResult.uri,
                    "image/*"
                )

                // Grants the chosen viewer app read access to the saved URI.
                intent.flags =
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                fragment.startActivity(
                    Intent.createChooser(
                        intent,
                        fragment.getString(2132017552)
                    )
                )
                Toast.makeText(
                    context,
                    2132017543,
                    Toast.LENGTH_SHORT
                )
                    .show()
            } catch (ex: Exception) {
                // Any exception from building or starting the chooser is caught and reported in a
                // toast on the main thread.
                withContext(Dispatchers.Main) {
                    Toast.makeText(fragment.requireContext(), R.string.failed_to_generate_please_try_with_another_video_or_image, Toast.LENGTH_SHORT).show()
                }
            }
            return
        }
    }
}
