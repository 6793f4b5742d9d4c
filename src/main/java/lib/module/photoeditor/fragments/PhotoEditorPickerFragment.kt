/*
 * Wires the picker's four buttons and two result launchers. Each button passes its position to
 * EditorClickListener. The two launchers send a picked photo or a finished activity's result to
 * PhotoEditorPickerCallback, with kind 0 or kind 1. Both launchers are registered while the
 * fragment is constructed, which the result API requires before the fragment starts.
 */
package lib.module.photoeditor.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import lib.module.photoeditor.databinding.PhotoEditorModuleFragmentPickerDialogBinding
import photo.editor.ui.EditorClickListener
import photo.editor.ui.PhotoEditorPickerCallback
import photo.editor.ui.PickerDialogBindingInflater

/**
 * Picker screen of the photo editor: a photo from the system picker (photoPickerLauncher) or from
 * the camera screen (launcher, extra "result_uri") goes on to the editor.
 */
class PhotoEditorPickerFragment : Fragment() {
    var binding: PhotoEditorModuleFragmentPickerDialogBinding? = null

    val photoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
            PhotoEditorPickerCallback(this, 0).onActivityResult(it)
        }

    val launcher: ActivityResultLauncher<android.content.Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            PhotoEditorPickerCallback(this, 1).onActivityResult(it)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PickerDialogBindingInflater(inflater).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            // The list order sets the mode each listener gets: camera 0, gallery 1, downloads 2,
            // close 3. Nothing is wired when the binding is null.
            listOf(btnCamera, btnGallery, btnDownloads, btnClose).forEachIndexed { mode, button ->
                button.setOnClickListener(EditorClickListener(this@PhotoEditorPickerFragment, mode))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views go once they are destroyed.
        binding = null
    }
}
