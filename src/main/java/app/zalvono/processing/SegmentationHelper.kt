package app.zalvono.processing

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.Segmenter
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * A single instance holds one segmenter for the whole process.
 */
object SegmentationHelper {

    @JvmField
    val segmenter: Segmenter

    @JvmField
    var inputBuffer: ByteBuffer? = null

    /**
     * Runs once, on first access to the object, so the client is built a single time.
     */
    init {
        // Detector mode 2: a single image (not a camera stream).
        segmenter = Segmentation.getClient(
            SelfieSegmenterOptions.Builder().setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE).build()
        )
    }

    /**
     * Runs on Dispatchers.IO and suspends the caller until the bitmap is ready.
     */
    suspend fun segmentBitmap(inputBitmap: Bitmap): Bitmap {
        return CoroutineScope(Dispatchers.IO).async {
            runSegmentation(inputBitmap)
        }.await()
    }


    /**
     * Returns null unless the bitmap's byteCount fits in currently available memory and both sides
     * are non-zero.
     */
    suspend fun segmentIfFits(context: Context, inputBitmap: Bitmap): Bitmap? {
        val memoryInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        val availableRam = memoryInfo.availMem
        // Example: 1000x1000 at 4 bytes per pixel is 4,000,000 bytes, compared against availMem.
        val bitmapSize = inputBitmap.byteCount.toLong()
        if (bitmapSize <= availableRam && inputBitmap.width > 0 && inputBitmap.height > 0) {
            // Runs on Dispatchers.Default, unlike segmentBitmap, and waits for the result.
            return CoroutineScope(Dispatchers.Default).async {
                runSegmentationIfFits(inputBitmap)
            }.await()
        } else return null
    }

    /** First pass (ThresholdMaskJob): in a mutable copy of the bitmap that keeps alpha, pixels whose confidence in inputBuffer is low become transparent. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun CoroutineScope.runSegmentation(bitmap: Bitmap) =
        (ThresholdMaskJob(bitmap.copy(Bitmap.Config.ARGB_8888, true).apply { setHasAlpha(true) }, null) as suspend CoroutineScope.() -> Bitmap)(this)

    /** Second pass (CropToContentJob): the bitmap cut to what is left of it, null when nothing is. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun CoroutineScope.runSegmentationIfFits(bitmap: Bitmap) =
        (CropToContentJob(bitmap, null) as suspend CoroutineScope.() -> Bitmap?)(this)
}
