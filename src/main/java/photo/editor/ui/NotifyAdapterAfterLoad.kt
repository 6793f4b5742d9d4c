/*
 * Runs preparePreviewBitmap on Dispatchers.Default, then refreshes the effect adapter back on the
 * caller's dispatcher, so the refresh always follows the preview.
 */
package photo.editor.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.module.photoeditor.fragments.PhotoEditorFragment

suspend fun notifyAdapterAfterLoad(
    fragment: PhotoEditorFragment,
    adapter: EffectAdapter
) {
    withContext(Dispatchers.Default) {
        preparePreviewBitmap(fragment)
    }
    adapter.notifyDataSetChanged()
}
