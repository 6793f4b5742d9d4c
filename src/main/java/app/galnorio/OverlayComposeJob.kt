/*
 * Locates the overlay inside the base image and moves events through loading, no-result or
 * adjustment states. It renders the overlay alone at the found offset, derives a mask from that
 * render and shows it, then saves the mask with the base image in a separate coroutine.
 */
package app.galnorio

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.lifecycle.viewModelScope
import image.match.imageMatchJob
import image.match.maskProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun OverlayViewModel.overlayComposeJob(
    baseBitmap: Bitmap,
    overlayBitmap: Bitmap,
    context: Context
) {
    events.value = LoadingState
    System.loadLibrary("opencv_java4")
    // Matching runs on the Default dispatcher; a null point means no match was found.
    val point = withContext(Dispatchers.Default) {
        imageMatchJob(baseBitmap, overlayBitmap)
    }

    if (point == null) {
        events.value = NoResult
        return
    }
    events.value = AdjustmentViewModel(
        OverlayPosition(
            point.x,
            point.y,
            overlayBitmap.copy(overlayBitmap.config ?: Bitmap.Config.ARGB_8888, false)
        )
    )
    val x = point.x.toFloat()
    val y = point.y.toFloat()
    val workingBitmap =
        Bitmap.createBitmap(baseBitmap.width, baseBitmap.height, baseBitmap.config ?: Bitmap.Config.ARGB_8888)
    val canvas = Canvas(workingBitmap)
    canvas.drawBitmap(overlayBitmap, x, y, null)
    overlayBitmap.recycle()
    System.loadLibrary("opencv_java4")
    val maskResult = withContext(Dispatchers.IO) {
        maskProcessor(workingBitmap)
    }
    workingBitmap.recycle()
    // The displayed copy stays usable after maskResult is recycled when saving ends.
    events.value = BitmapLoaded(maskResult.copy(maskResult.config ?: Bitmap.Config.ARGB_8888, false))
    val successCallback: (Unit) -> Unit = { saveSuccess() }
    val errorCallback: (Unit) -> Unit = { saveError() }
    // The save is launched, not awaited, so this function returns before saving finishes.
    viewModelScope.launch {
        saveOverlayTask(
            context,
            baseBitmap,
            maskResult,
            successCallback,
            errorCallback
        )
        maskResult.recycle()
    }
}
