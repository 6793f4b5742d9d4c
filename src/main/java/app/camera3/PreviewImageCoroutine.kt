/*
 * Shows the image at imageUri in the photo editor view and reports success. After a one-second
 * pause it runs PreviewDelayedAction on the main thread.
 */
package app.camera3

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.velberel.module.hdcamerapro.PreviewFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun PreviewImageCoroutine(fragment: PreviewFragment, imageUri: Uri) {
    fragment.photoEditorView?.source?.setImageURI(imageUri)
    fragment.showSnackbar(fragment.getString(R.string.msg_modify_success))
    // delay suspends without blocking, and the later launch is tied to the fragment's lifecycle
    // scope.
    delay(1000)
    fragment.lifecycleScope.launch(Dispatchers.Main) {
        PreviewDelayedAction(fragment)
    }
}
