/*
 * Picks the parameter updater that a seek bar drives, once per filter, so each slider move goes
 * straight to the filter.
 */
package helpers

import app.creation.AnimationValueUpdater
import jp.co.cyberagent.android.gpuimage.filter.*

/** The editor slider's helper for one filter: it hands the progress to the AnimationValueUpdater kind of the filter's class (none for a filter without a parameter). */
class ApiHelper(filter: GPUImageFilter) {
    // The first matching branch wins, and is-checks also match subclasses, so a subclass of a
    // listed filter gets that filter's kind. For example, a GPUImageSaturationFilter takes kind
    // 10. Every class in FilterTypes.adjustFilters has a branch here.
    private val updater: AnimationValueUpdater? = when (filter) {
        is GPUImageBilateralBlurFilter -> AnimationValueUpdater(filter, 0)
        is GPUImageBrightnessFilter -> AnimationValueUpdater(filter, 1)
        is GPUImageColorBalanceFilter -> AnimationValueUpdater(filter, 2)
        is GPUImageContrastFilter -> AnimationValueUpdater(filter, 3)
        is GPUImageExposureFilter -> AnimationValueUpdater(filter, 4)
        is GPUImageGaussianBlurFilter -> AnimationValueUpdater(filter, 5)
        is GPUImageHighlightShadowFilter -> AnimationValueUpdater(filter, 6)
        is GPUImageHueFilter -> AnimationValueUpdater(filter, 7)
        is GPUImageMixBlendFilter -> AnimationValueUpdater(filter, 8)
        is GPUImageRGBFilter -> AnimationValueUpdater(filter, 9)
        is GPUImageSaturationFilter -> AnimationValueUpdater(filter, 10)
        is GPUImageSepiaToneFilter -> AnimationValueUpdater(filter, 11)
        is GPUImageSharpenFilter -> AnimationValueUpdater(filter, 12)
        is GPUImageVibranceFilter -> AnimationValueUpdater(filter, 13)
        is GPUImageVignetteFilter -> AnimationValueUpdater(filter, 14)
        is GPUImageWhiteBalanceFilter -> AnimationValueUpdater(filter, 15)
        else -> null
    }

    fun onSeekBarProgressChanged(progress: Int) {
        // Without an updater the progress is dropped. With one, it is passed on unscaled.
        updater?.adjust(progress)
    }
}
