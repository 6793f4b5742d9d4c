package filters

import jp.co.cyberagent.android.gpuimage.filter.*

/**
 * The editor's GPUImage filters. filterClasses: the preview filter by filterIndex, one per blend mode
 * of the blend list (photo.editor.ui.EffectAdapter mode 1, same order); index 0, the editor's start
 * value, is the alpha blend with the photo itself. adjustFilters: one per adjust tool (EffectAdapter
 * mode 0, same order), each with a slider parameter (app.creation.AnimationValueUpdater).
 */
object FilterTypes {
    @JvmField
    val filterClasses: Array<Class<out GPUImageFilter>> = arrayOf(
        GPUImageAlphaBlendFilter::class.java, GPUImageNormalBlendFilter::class.java, GPUImageLightenBlendFilter::class.java,
        GPUImageScreenBlendFilter::class.java, GPUImageColorDodgeBlendFilter::class.java, GPUImageLinearBurnBlendFilter::class.java,
        GPUImageDarkenBlendFilter::class.java, GPUImageMultiplyBlendFilter::class.java, GPUImageOverlayBlendFilter::class.java,
        GPUImageHardLightBlendFilter::class.java, GPUImageExclusionBlendFilter::class.java, GPUImageDifferenceBlendFilter::class.java,
        GPUImageDivideBlendFilter::class.java,
    )

    /** Contrast, Fade, Tone, Grain, Convex, Exposure, Ambiance, Vignette, Sharpen, Temperature, Vibrance, Saturation, Skintone. */
    @JvmField
    val adjustFilters: Array<Class<out GPUImageFilter>> = arrayOf(
        GPUImageContrastFilter::class.java, GPUImageBrightnessFilter::class.java, GPUImageColorBalanceFilter::class.java,
        GPUImageBilateralBlurFilter::class.java, GPUImageGaussianBlurFilter::class.java, GPUImageExposureFilter::class.java,
        GPUImageHighlightShadowFilter::class.java, GPUImageVignetteFilter::class.java, GPUImageSharpenFilter::class.java,
        GPUImageWhiteBalanceFilter::class.java, GPUImageVibranceFilter::class.java, GPUImageSaturationFilter::class.java,
        GPUImageHueFilter::class.java,
    )
}
