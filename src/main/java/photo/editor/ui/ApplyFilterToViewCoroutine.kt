package photo.editor.ui

import app.makeup.EditorOptionAdapter
import android.widget.ImageView
import app.creation.CollageShareUtils
import lib.module.photoeditor.fragments.PhotoEditorFragment

suspend fun applyFilterToView(
    fragment: PhotoEditorFragment,
    targetImageView: ImageView,
    recyclerViewAdapter: EditorOptionAdapter
) {
    val sourceImage = fragment.sourceBitmap()

    // The red, green and blue scales and the saturation are shared companion values, so every editor instance filters
    // the same way.
    CollageShareUtils.applyColorFilter(
        PhotoEditorFragment.Companion.redScale,
        PhotoEditorFragment.Companion.greenScale,
        PhotoEditorFragment.Companion.blueScale,
        sourceImage,
        targetImageView,
        PhotoEditorFragment.Companion.saturation
    )

    // Refreshes the option list after the image view is updated.
    recyclerViewAdapter.notifyDataSetChanged()
}
