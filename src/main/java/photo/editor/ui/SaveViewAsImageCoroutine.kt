package photo.editor.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.view.children
import androidx.core.view.isVisible
import app.flipview.ControlPanelView
import android.widget.Toast
import app.creation.CollageShareUtils
import app.creation.DirectoryType
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.solviren.hdphotoeditor.R
import lib.module.photoeditor.PhotoEditorActivity
import lib.module.photoeditor.fragments.PhotoEditorFragment
import ads.support.FailedResult
import ads.support.PermissionDenied
import ads.support.SuccessResult
import ads.support.AdUtils.Companion.isActivityAlive
import ads.support.saveBitmap

/**
 * Captures the preview container, saves it, then opens the result and closes the activity.
 */
suspend fun saveViewAsImage(fragment: PhotoEditorFragment, context: Context) {
    // Get the view to save
    val viewToSave = fragment.binding?.previewContainer!!

    // Prepare the view for capturing: a shown crop view and the stickers' borders and handles stay out of it.
    viewToSave.background = null
    val cropView = fragment.binding!!.cropView
    val cropRect = if (cropView.isVisible) cropView.cropRect else null
    val stickers = fragment.binding!!.container.children.filterIsInstance<ControlPanelView>().toList()
    // An empty text field's hint is not part of the picture.
    val hint = fragment.binding!!.textInput.hint
    fragment.binding!!.textInput.hint = null
    cropView.isVisible = false
    stickers.forEach { it.setControlItemsHidden(true) }
    // Drops any stale cache so the capture reflects the current view state.
    viewToSave.destroyDrawingCache()
    viewToSave.isDrawingCacheEnabled = true

    // Create a bitmap from the view's drawing cache
    val sourceBitmap = Bitmap.createBitmap(viewToSave.drawingCache)
    // Turning the cache off right after the copy releases the cached bitmap.
    viewToSave.isDrawingCacheEnabled = false

    // Create a new bitmap for drawing the view
    val resultBitmap = Bitmap.createBitmap(
        sourceBitmap.width,
        sourceBitmap.height,
        Bitmap.Config.ARGB_8888
    )

    // Draw the view onto the bitmap
    viewToSave.draw(Canvas(resultBitmap))
    cropView.isVisible = cropRect != null
    stickers.forEach { it.setControlItemsHidden(false) }
    fragment.binding!!.textInput.hint = hint

    // Save the bitmap as an image
    // (the crop, else the whole photo, without the container's bands around it)
    val photo = Rect(0, 0, fragment.sourceBitmap().width, fragment.sourceBitmap().height)
    when (val result = withContext(Dispatchers.IO) { saveBitmap(context, cropOf(fragment, resultBitmap, cropRect ?: photo)) }) {
        is FailedResult -> Toast.makeText(
            context,
            R.string.M_COLLAGE_FAILED_TO_WRITE,
            Toast.LENGTH_SHORT
        ).show()

        // Requests write permission; a grant runs the save again (pendingTask).
        PermissionDenied -> {
            fragment.pendingTask = Runnable { fragment.lifecycleScope.launch { saveViewAsImage(fragment, context) } }
            fragment.permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        is SuccessResult -> {
            // Notify success
            Toast.makeText(context, R.string.M_COLLAGE_SAVED, Toast.LENGTH_SHORT).show()

            // Store the saved image URI
            fragment.savedUri = result.uri

            // Open the saved image in another activity
            val activity = fragment.activity
            // Opens the result only when the activity is still alive.
            if (isActivityAlive(activity) && activity is Activity) {
                CollageShareUtils.openResult(
                    activity,
                    fragment.savedUri.toString(),
                    (activity as? PhotoEditorActivity)?.config, DirectoryType.EDITOR
                )
                // Finishes only after the result screen has been started.
                activity.finish()
            }
        }
    }
}

/** The crop window or the whole photo (in the photo's pixels) where the preview image shows it, cut out of the capture. */
private fun cropOf(fragment: PhotoEditorFragment, capture: Bitmap, crop: Rect): Bitmap {
    val preview = fragment.binding!!.previewImage
    val scale = preview.drawable.intrinsicWidth.toFloat() / fragment.sourceBitmap().width
    val rect = RectF(crop)
    Matrix(preview.imageMatrix).apply {
        preScale(scale, scale)
        postTranslate((preview.left + preview.paddingLeft).toFloat(), (preview.top + preview.paddingTop).toFloat())
    }.mapRect(rect)
    rect.intersect(0f, 0f, capture.width.toFloat(), capture.height.toFloat())
    return Bitmap.createBitmap(capture, rect.left.toInt(), rect.top.toInt(), rect.width().toInt(), rect.height().toInt())
}
