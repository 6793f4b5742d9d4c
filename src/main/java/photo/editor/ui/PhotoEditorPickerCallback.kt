/*
 * Handles an activity result in one of two ways, chosen by kind. On a usable URI it hands
 * PhotoEditorPickerToPhotoEditorAction, carrying the URI as a string, to observeInFragment. A null
 * pick or a result that is not RESULT_OK finishes the hosting activity.
 */
package photo.editor.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import lib.module.photoeditor.fragments.PhotoEditorPickerFragment
import ads.support.AdUtils.Companion.observeInFragment

class PhotoEditorPickerCallback(
    private val fragment: PhotoEditorPickerFragment,
    private val kind: Int
) :
    ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            // Kind 0 expects a Uri or null; a result of any other type makes the cast throw
            // ClassCastException.
            0 -> {
                result as Uri?
                if (result != null) {
                    observeInFragment(
                        fragment,
                        PhotoEditorPickerToPhotoEditorAction(result.toString())
                    )
                } else {
                    fragment.requireActivity().finish()
                }
            }

            else -> {
                // Every other kind expects an ActivityResult whose data intent holds the chosen
                // URI as the "result_uri" string extra.
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = result.data
                    val fullUri = data?.getStringExtra("result_uri")
                    // When that extra is absent, no branch runs, so the callback neither navigates
                    // nor finishes the activity.
                    when {
                        fullUri != null -> {
                            val result = Uri.parse(fullUri)
                            if (result != null) {
                                observeInFragment(
                                    fragment,
                                    PhotoEditorPickerToPhotoEditorAction(result.toString())
                                )
                            } else {
                                fragment.requireActivity().finish()
                            }
                        }
                    }
                } else {
                    fragment.requireActivity().finish()
                }
            }
        }
    }
}
