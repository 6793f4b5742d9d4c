/*
 * Creates a MediaPipe hair ImageSegmenter as soon as it is constructed, using the bundled
 * hair_segmenter.tflite model on the CPU delegate with only category masks enabled. In LIVE_STREAM
 * mode, results and errors go to SegmenterResultListener and ClickCounter, each given this helper.
 * If creation throws, it shows a toast and logs the message, and imageSegmenter stays
 * uninitialized. The companion holds a shared color list.
 */
package app.segment2

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.widget.Toast
import app.camera2.CameraCallbackAdapter
import app.segment.SegmentationViewModel
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.core.Delegate
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenter

class ImageSegmenterHelper(
    var runningMode: RunningMode = RunningMode.IMAGE,
    val context: Context,
    val options: CameraCallbackAdapter
){

    /**
     * This is assigned only when createFromOptions succeeds. Reading it after a failed setup
     * throws UninitializedPropertyAccessException.
     */
    lateinit var imageSegmenter: ImageSegmenter

    init {
        // Setup uses the runningMode in effect at construction. Changing runningMode later has no
        // effect unless setupImageSegmenter is called again.
        setupImageSegmenter()
    }

    fun setupImageSegmenter() {
        val FILE_NAME_SEGMENTATION = "hair_segmenter.tflite"
        // This local shadows the constructor's context and is only used for the toasts. The cast
        // sits outside the try, so a target that is not a SegmentationViewModel throws
        // ClassCastException to the caller.
        val context = (options.target as SegmentationViewModel)
        val baseOptionsBuilder = BaseOptions.builder()
        baseOptionsBuilder.setDelegate(Delegate.CPU)
        baseOptionsBuilder.setModelAssetPath(FILE_NAME_SEGMENTATION)
        try {
            val baseOptions = baseOptionsBuilder.build()
            // Create an option builder with base options and specific
            // options only use for Image segmentation.
            val optionsBuilder =
                ImageSegmenter.ImageSegmenterOptions.builder()
                    .setRunningMode(runningMode)
                    .setBaseOptions(baseOptions)
                    .setOutputCategoryMask(true)
                    .setOutputConfidenceMasks(false)

            // MediaPipe expects a result listener in LIVE_STREAM mode and rejects one in IMAGE or
            // VIDEO mode, so the listeners are attached only here.
            if (runningMode == RunningMode.LIVE_STREAM) {
                optionsBuilder
                    .setResultListener(SegmenterResultListener(this))
                    .setErrorListener(ClickCounter(this))
            }
            // this.context selects the constructor's Context property rather than the
            // SegmentationViewModel local.
            imageSegmenter =
                ImageSegmenter.createFromOptions(this.context, optionsBuilder.build())
        } catch (e: IllegalStateException) {
            Toast.makeText(context.application, "Image segmenter failed to initialize. See error logs for details", Toast.LENGTH_SHORT).show()

            Log.e(
                "ImageSegmenterHelper", "Image segmenter failed to load model " +
                        "with error: " + e.message
            )
        } catch (e: RuntimeException) {
            Toast.makeText(context.application, "Image segmenter failed to initialize. See error logs for details", Toast.LENGTH_SHORT).show()
            Log.e(
                "ImageSegmenterHelper",
                "Image segmenter failed to load model " +
                        "with error: " + e.message
            )
        }
    }

    companion object {
        /**
         * The list has 21 entries, with transparent at index 0. Several colors appear more than
         * once.
         */
        val colors = arrayListOf(
            Color.TRANSPARENT,
            Color.BLUE,
            Color.parseColor("#A52A2A"),
            Color.GREEN,
            Color.GRAY,
            Color.GREEN,
            Color.YELLOW,
            Color.parseColor("#ADD8E6"),
            Color.parseColor("#FFA500"),
            Color.parseColor("#FFC0CB"),
            Color.parseColor("#800080"),
            Color.RED,
            Color.parseColor("#87CEEB"),
            Color.parseColor("#FFA500"),
            Color.parseColor("#FFC0CB"),
            Color.parseColor("#800080"),
            Color.RED,
            Color.BLUE,
            Color.parseColor("#A52A2A"),
            Color.GREEN,
            Color.GRAY
        )
    }
}
