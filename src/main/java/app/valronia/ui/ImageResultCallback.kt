/*
 * Receives activity results for the first fragment, with the action code choosing how to read the
 * untyped result. Code 0 treats the result as a picked image Uri, grants read access to the app's
 * own package and hands a FirstToSecondAction with the gender choice and the uri to
 * AdUtils.observeInFragment. Any other code treats the result as an ActivityResult and passes the
 * returned uri string on for cropping.
 */
package app.valronia.ui

import ads.support.AdUtils
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.core.net.toUri
import com.example.haircolormoduletemp.ui.ValroNiaFirstFragment
import androidx.activity.result.ActivityResultCallback

class ImageResultCallback(
    val firstFragment: ValroNiaFirstFragment,
    val action: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (action) {
            0 -> {
                val uri = result as Uri?
                if (uri != null) {
                    firstFragment.requireContext().grantUriPermission(
                        firstFragment.requireContext().packageName,
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )

                    AdUtils.observeInFragment(firstFragment,
                        FirstToSecondAction(firstFragment.isSecondOptionSelected, uri.toString())
                    )

                } else {
                    // When no image is picked, the whole activity finishes, not just this screen.
                    firstFragment.requireActivity().finish()
                }
            }

            else -> {
                val activityResult = result as ActivityResult

                // Any non-OK code, a cancel included, shows the cropping-issue toast; an OK result
                // without a result_uri extra does nothing.
                if (activityResult.resultCode != Activity.RESULT_OK) {
                    Toast.makeText(
                        firstFragment.requireContext(),
                        com.solviren.hdphotoeditor.R.string.Image_cropping_issue,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val uri = activityResult.data?.getStringExtra("result_uri")

                    if (uri != null) {
                        val uri = uri.toUri()
                        firstFragment.askForCropping(uri)

                    }
                }
            }
        }
    }
}
