/*
 * Receives live-stream segmentation results. It computes inference time as the current uptime
 * minus the result's timestamp and takes the category mask. When the helper's options are
 * non-null, it extracts the mask as a ByteBuffer.
 */
package app.segment2

import android.os.SystemClock
import com.google.mediapipe.framework.image.ByteBufferExtractor
import com.google.mediapipe.framework.image.MPImage
import com.google.mediapipe.tasks.core.OutputHandler
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenterResult
import java.nio.ByteBuffer

class SegmenterResultListener(
    private val helper: ImageSegmenterHelper
) : OutputHandler.ResultListener<ImageSegmenterResult, MPImage> {
    override fun run(result: ImageSegmenterResult, input: MPImage) {
        val finishTimeMs = SystemClock.uptimeMillis()
        // This assumes frames were submitted with SystemClock.uptimeMillis timestamps, so both
        // values share a clock.
        val inferenceTime = finishTimeMs - result.timestampMs()

        // get() throws if the result has no category mask. The helper enables output of category
        // masks, so one is present.
        val mask = result.categoryMask().get()
        if (helper.options != null) {
            val maskByteBuffer: ByteBuffer = ByteBufferExtractor.extract(mask)
            mask.width
            mask.height
        }
    }
}
