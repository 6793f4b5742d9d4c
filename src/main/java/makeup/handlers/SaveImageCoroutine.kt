/*
 * Saves the result fragment's image on the IO dispatcher, then reports the outcome on the caller's
 * context. Success and failure each show a toast, and a denied permission launches the fragment's
 * storage permission request.
 */
package makeup.handlers

import android.Manifest
import android.net.Uri
import android.widget.Toast
import com.example.makeupmodule.MakeUpMainActivity
import com.example.makeupmodule.ui.MakeUpResultFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ads.support.FailedResult
import ads.support.PermissionDenied
import ads.support.SuccessResult

suspend fun saveImageCoroutine(fragment: MakeUpResultFragment, getActivity: MakeUpMainActivity) {
    val uri = Uri.parse(fragment.imageUri)
    // withContext suspends until the save ends, so the toasts below run back on the calling
    // dispatcher.
    val result = withContext(Dispatchers.IO) {
        ads.support.saveImageCoroutine(getActivity, uri, null, 2132017808)
    }

    when (result) {
        is SuccessResult -> {
            Toast.makeText(
                getActivity,
                2132017810,
                Toast.LENGTH_SHORT
            ).show()
        }

        is FailedResult -> {
            Toast.makeText(getActivity, 2132017682, Toast.LENGTH_SHORT).show()
        }

        // PermissionDenied is matched by equality rather than by type, unlike the two result
        // classes.
        PermissionDenied -> {
            fragment.shareLauncher.launch(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

        }
    }
}
