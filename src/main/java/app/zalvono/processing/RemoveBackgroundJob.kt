package app.zalvono.processing

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import app.editor.events.ImageHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeBackgroundJob(inputBitmap: Bitmap, context: Context, imageHolder: ImageHolder) {
    val checkMemory: Boolean? = true
    val startTime = System.currentTimeMillis()
    val bitmapForProcessing = if (checkMemory == true) {
        // The bitmap is segmented first, then passed to the memory-checked second pass.
        val tempBitmap = SegmentationHelper.segmentBitmap(inputBitmap)
        try {
            // Returns null when memory is short or a dimension is zero, and that null is passed
            // on.
            SegmentationHelper.segmentIfFits(context, tempBitmap)
        } catch (e: Exception) {
            Log.e("ZalvoNo", "bitmapForProcessing: ${e.stackTrace}")
            // A failure here ends the job without calling bgRemovedLaunch.
            return
        }
    } else {
        SegmentationHelper.segmentBitmap(inputBitmap)
    }

    // Segmentation runs on background dispatchers; only the launch runs on the main thread.
    withContext(Dispatchers.Main) {
        bgRemovedLaunch(bitmapForProcessing, imageHolder, inputBitmap)
    }

    // The elapsed time covers both segmentation passes and the main-thread launch.
    Log.d("ZalvoNo", "bitmapForProcessingTime: ${System.currentTimeMillis() - startTime}")
}
