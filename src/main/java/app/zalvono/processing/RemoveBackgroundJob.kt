/*
 * Removes the background from a bitmap in two passes and hands the result to BgRemovedLaunchJob on
 * the main dispatcher. segmentBitmap first returns a copy whose low-confidence pixels are
 * transparent. segmentIfFits then crops that copy, or yields null when it does not fit in
 * available memory.
 */
package app.zalvono.processing

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import app.editor.events.ClickTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeBackgroundJob(inputBitmap: Bitmap, context: Context, imageHolder: ClickTarget) {
    val checkMemory: Boolean? = true
    val startTime = System.currentTimeMillis()
    val bitmapForProcessing = if (checkMemory == true) {
        val tempBitmap = SegmentationHelper.segmentBitmap(inputBitmap)
        try {
            SegmentationHelper.segmentIfFits(context, tempBitmap)
        } catch (e: Exception) {
            Log.e("ZalvoNo", "bitmapForProcessing: ${e.stackTrace}")
            // An exception in the second pass ends the job, with no launch and no timing log.
            return
        }
    } else {
        SegmentationHelper.segmentBitmap(inputBitmap)
    }

    // The cut-out, which may be null, goes to the launch step along with the original bitmap.
    withContext(Dispatchers.Main) {
        bgRemovedLaunch(bitmapForProcessing, imageHolder, inputBitmap)
    }

    Log.d("ZalvoNo", "bitmapForProcessingTime: ${System.currentTimeMillis() - startTime}")
}

/** The launch step (BgRemovedLaunchJob): the cut-out goes on to the background screen and the cropper closes. */
@Suppress("UNCHECKED_CAST")
private suspend fun CoroutineScope.bgRemovedLaunch(cutOut: Bitmap?, host: ClickTarget, source: Bitmap) =
    (BgRemovedLaunchJob(cutOut, host, source, null) as suspend CoroutineScope.() -> Unit)(this)
