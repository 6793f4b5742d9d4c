/*
 * Handles activity results for the photo editor. With kind 0, the result is a picked image Uri,
 * which is decoded into the shared PhotoEditorFragment.editBitmap before preview preparation
 * starts in the fragment's lifecycle scope. With any other kind, the result is a permission flag
 * that either runs the fragment's pending task or shows a denial toast.
 */
package photo.editor.ui

import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.solviren.hdphotoeditor.R
import lib.module.photoeditor.fragments.PhotoEditorFragment
import java.io.FileNotFoundException
import java.io.InputStream

// kind 0 handles a picked image uri, any other kind a permission request result
class PhotoPickCallback(
    val fragment: PhotoEditorFragment,
    val kind: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // A null result returns here and changes nothing.
                val uri = result as Uri? ?: return
                try {
                    val stream: InputStream? = try {
                        fragment.requireContext().contentResolver.openInputStream(uri)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        null
                    }
                    // imageLoaded is set before decoding. Any exception from decoding or launching
                    // is swallowed by the empty catch, so no error is shown.
                    fragment.imageLoaded = true
                    PhotoEditorFragment.editBitmap = stream.use { BitmapFactory.decodeStream(it) }
                    fragment.lifecycleScope.launch { startPreviewPreparation(fragment) }
                } catch (_: Exception) {
                }
            }
            else -> {
                val ok = result as Boolean
                val task = fragment.pendingTask
                // A granted permission with no pending task does nothing.
                if (ok) task?.run()
                else fragment.context?.let {
                    Toast.makeText(it, R.string.cmn_permission_denied, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
