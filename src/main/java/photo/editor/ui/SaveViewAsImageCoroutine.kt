package photo.editor.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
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

    // Prepare the view for capturing
    viewToSave.background = null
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

    // Save the bitmap as an image
    when (val result = withContext(Dispatchers.IO) { saveBitmap(context, resultBitmap) }) {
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
