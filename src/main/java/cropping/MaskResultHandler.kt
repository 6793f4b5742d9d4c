package cropping

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import com.canhub.cropper.CropperActivity
import com.google.mlkit.vision.segmentation.SegmentationMask
import com.velberel.module.zalvono.BgRemovedActivity
import holder.BitmapHolder
import progress.ProgressTracker

/**
 * The cropper's segmentation result: pixels whose foreground confidence is below one half become
 * transparent. The cut-out goes through BitmapHolder to the sticker screen (BgRemovedActivity),
 * which starts with the cropper's configKeys and isCircle; the cropper then closes. isSave is
 * kept for the caller.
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
        bitmap.recycle()
        BitmapHolder.bitmap = cutOut
        progress.dismiss()
        val activity = progress.activity as? CropperActivity ?: return
        activity.startActivity(Intent(context, BgRemovedActivity::class.java).apply {
            putExtra("configKeys", activity.configKeys)
            putExtra("isCircle", activity.isCircle)
        })
        activity.finish()
    }
}
