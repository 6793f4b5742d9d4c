package cropping

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.editor.events.ClickTarget
import app.zalvono.processing.BgRemovedLaunchJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.graphics.Bitmap
import android.graphics.Color
import com.canhub.cropper.CropperActivity
import com.google.mlkit.vision.segmentation.SegmentationMask
import progress.ProgressTracker

/**
 * The cropper's segmentation result: pixels whose foreground confidence is below one half become
 * transparent. BgRemovedLaunchJob then takes the cut-out to the sticker screen. isSave is kept for
 * the caller.
 */
class MaskResultHandler(
    val bitmap: Bitmap,
    val isSave: Boolean,
    val context: Context,
    val progress: ProgressTracker
) {
    fun onSuccess(mask: SegmentationMask) {
        val width = mask.width
        val height = mask.height
        val source = if (bitmap.width == width && bitmap.height == height) bitmap
        else Bitmap.createScaledBitmap(bitmap, width, height, true)
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        val buffer = mask.buffer
        buffer.rewind()
        for (i in pixels.indices) {
            if (buffer.float < 0.5f) pixels[i] = Color.TRANSPARENT
        }
        val cutOut = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        if (source !== bitmap) source.recycle()
        progress.dismiss()
        val activity = progress.activity as? CropperActivity ?: return
        // BgRemovedLaunchJob hands the cut-out on through BitmapHolder, starts the sticker screen
        // with the cropper's configKeys and isCircle, closes the cropper and recycles the source.
        @Suppress("UNCHECKED_CAST")
        activity.lifecycleScope.launch(block = BgRemovedLaunchJob(cutOut, ClickTarget(activity), bitmap, null) as suspend CoroutineScope.() -> Unit)
    }
}
