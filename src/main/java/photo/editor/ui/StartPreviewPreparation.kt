/*
 * Runs preparePreviewBitmap on Dispatchers.Default and resumes the caller only once it completes.
 */
package photo.editor.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.module.photoeditor.fragments.PhotoEditorFragment

suspend fun startPreviewPreparation(fragment: PhotoEditorFragment) {
    withContext(Dispatchers.Default) {
        preparePreviewBitmap(fragment)
    }
}
