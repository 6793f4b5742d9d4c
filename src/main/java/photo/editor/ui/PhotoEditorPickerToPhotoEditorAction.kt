/*
 * Navigation directions for the to_photo_editor action. Each access to arguments builds a new
 * Bundle with uri under the key that PhotoEditorFragmentArgs.fromBundle reads.
 */
package photo.editor.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.solviren.hdphotoeditor.R

data class PhotoEditorPickerToPhotoEditorAction(
    val uri: String
) : NavDirections {
    override val actionId: Int = R.id.to_photo_editor

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("uri", this.uri)
            return result
        }

    override fun toString(): String =
        "PhotoEditorModuleActionPhotoEditorModulePhotoeditorpickerfragmentToPhotoEditorModulePhotoeditorfragment(uri=" + uri + ')'
}
