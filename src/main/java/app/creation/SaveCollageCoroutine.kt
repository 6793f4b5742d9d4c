/*
 * Captures the collage view as a bitmap and saves it as a PNG on the IO dispatcher, then reacts to
 * the result. A failure shows a toast, a denial requests storage permission, and a success shows a
 * toast, opens the saved item and closes the activity.
 */
package app.creation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.widget.Toast
import ads.support.FailedResult
import ads.support.PermissionDenied
import ads.support.PngShareSaver
import ads.support.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.module.photocore.FilterCollageActivity
import com.solviren.hdphotoeditor.R

suspend fun saveCollage(activity: FilterCollageActivity) {
    val view = activity.findViewById<View>(R.id.CollageView)
    // Clearing the background first leaves it out of the captured image.
    view.background = null
    view.destroyDrawingCache()
    view.isDrawingCacheEnabled = true
    // The drawing-cache copy only supplies the width and height; the saved pixels come from
    // view.draw onto the new bitmap.
    val cachedBitmap = Bitmap.createBitmap(view.drawingCache)
    view.isDrawingCacheEnabled = false
    val bitmap: Bitmap =
        Bitmap.createBitmap(cachedBitmap.width, cachedBitmap.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    when (val result = withContext(
        Dispatchers.IO) {
        PngShareSaver(
            activity,
            bitmap,
            R.string.content_mvp_collage
        )()
    }) {
        is FailedResult -> Toast.makeText(
            activity,
            R.string.save_failed_message,
            0
        ).show()

        // Only the permission request is launched here; this function does not retry the save.
        PermissionDenied -> activity.resultLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
        is SuccessResult -> {
            Toast.makeText(activity, R.string.save_success, Toast.LENGTH_SHORT).show()
            val uri: Uri? = result.uri
            CollageShareUtils.openResult(
                activity,
                uri!!.toString(),
                activity.configKeys,
                DirectoryType.COLLAGE
            )
            activity.finish()
        }
    }
}
