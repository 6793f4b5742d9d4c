package controls

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** A slider's hold on one GPUImage filter (app.creation.AnimationValueUpdater picks the parameter by kind). */
abstract class MediaPlayerControl(@JvmField val target: GPUImageFilter) {
    abstract fun adjust(progress: Int)

    companion object {
        /** Slider progress 0..100 mapped linearly onto start..end. */
        @JvmStatic
        fun range(progress: Int, start: Float, end: Float): Float = (end - start) * progress / 100.0f + start
    }
}
