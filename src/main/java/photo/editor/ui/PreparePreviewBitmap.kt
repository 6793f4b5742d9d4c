/*
 * Resizes the shared blend bitmap to the source photo's dimensions. It then filters the source
 * with the filter class chosen by the fragment's filterIndex and shows the result in the preview
 * image. It reads and replaces companion state that every editor instance shares.
 * notifyAdapterAfterLoad and startPreviewPreparation run it on Dispatchers.Default.
 */
package photo.editor.ui

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import filters.FilterTypes
import imagefilter.FilterImageBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.module.photoeditor.fragments.PhotoEditorFragment
import java.io.ByteArrayOutputStream

suspend fun preparePreviewBitmap(fragment: PhotoEditorFragment) {
    // blend_bitmap setup
    ByteArrayOutputStream().also { outputStream ->
        PhotoEditorFragment.Companion.blend_bitmap.compress(Bitmap.CompressFormat.JPEG, 20, outputStream)
        // Only a non-square source resizes blend_bitmap. For a 4000x3000 source, extractThumbnail
        // scales and centre-crops it to 4000x3000 and recycles the old bitmap, so earlier
        // references to that bitmap become unusable. A square source leaves it as it is.
        if (fragment.sourceBitmap().width > fragment.sourceBitmap().height) {
            PhotoEditorFragment.Companion.blend_bitmap = ThumbnailUtils.extractThumbnail(
                PhotoEditorFragment.Companion.blend_bitmap,
                fragment.sourceBitmap().width,
                fragment.sourceBitmap().height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT
            )
        } else if (fragment.sourceBitmap().width < fragment.sourceBitmap().height) {
            PhotoEditorFragment.Companion.blend_bitmap = ThumbnailUtils.extractThumbnail(
                PhotoEditorFragment.Companion.blend_bitmap,
                fragment.sourceBitmap().width,
                fragment.sourceBitmap().height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT
            )
        }
    }
    val imageFilterBuilder = FilterImageBuilder(fragment.requireContext())
    imageFilterBuilder.setImage(fragment.sourceBitmap())
    imageFilterBuilder.setFilter(PhotoEditorFragment.Companion.createFilter(fragment, FilterTypes.filterClasses[fragment.filterIndex]))
    PhotoEditorFragment.Companion.showBitmap(fragment.binding?.previewImage, imageFilterBuilder.getBitmapWithFilterApplied())

    // Switch to the main dispatcher once the preview is shown
    withContext(Dispatchers.Main) {
    }
}
