package app.segment2

import android.util.Log
import com.google.mediapipe.tasks.core.ErrorListener

/** The live-stream segmenter's error listener: logs what the segmenter reports. */
class ClickCounter(private val helper: ImageSegmenterHelper) : ErrorListener {
    override fun onError(e: RuntimeException) {
        Log.e("ImageSegmenterHelper", "Image segmenter error (${helper.runningMode}): " + e.message)
    }
}
