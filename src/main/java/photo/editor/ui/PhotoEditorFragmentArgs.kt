/*
 * Turns a navigation Bundle into a typed uri argument; PhotoEditorPickerToPhotoEditorAction writes
 * that value under the same "uri" key.
 */
package photo.editor.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class PhotoEditorFragmentArgs(
    val uri: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoEditorFragmentArgs {
            bundle.classLoader = PhotoEditorFragmentArgs::class.java.classLoader
            val __uri: String?
            if (bundle.containsKey("uri")) {
                __uri = bundle.getString("uri")
                if (__uri == null) {
                    throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
            }

            return PhotoEditorFragmentArgs(__uri)
        }
    }
}
