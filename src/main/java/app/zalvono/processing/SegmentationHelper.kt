package app.zalvono.processing

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import androidx.work.s_2
import app.callbacks.MakeUpCallback
import app.database.ExecutorHolder
import app.database.ModelRegistry
import app.segmentation.SegmentationClient
import app.segmentation.SegmentationClientFactory
import app.segmentation.options.OptionsHolder
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzje
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzmo
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * A single instance holds one segmenter for the whole process.
 */
object SegmentationHelper {

    val segmenter: SegmentationClient

    var inputBuffer: ByteBuffer? = null

    /**
     * Runs once, on first access to the object, so the client is built a single time.
     */
    init {
        val optionsBuilder = s_2(4)
        optionsBuilder.a = 2
        val options = OptionsHolder(optionsBuilder)
        val registry = ModelRegistry.getInstance()
        val client = SegmentationClient(
            registry.get(SegmentationClientFactory::class.java).get(options),
            registry.get(ExecutorHolder::class.java).executorProvider.get()
        )

        zzmo.zzb("segmentation-selfie")
            .zzb(MakeUpCallback(options, 22), zzje.ON_DEVICE_SEGMENTATION_CREATE)
        segmenter = client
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

}
