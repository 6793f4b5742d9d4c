/*
 * Sets one parameter of a GPUImage filter from an integer progress value, with the filter class
 * picked by kind. The constructor hands the filter to MediaPlayerControl and stores kind. adjust
 * then reads the inherited target, casts it to the class that kind names, and passes progress to
 * MediaPlayerControl.range with a low and high bound fixed for that filter before calling the
 * filter's setter. kind never changes after construction, so every adjust call on one instance
 * goes to the same case.
 */
package app.creation;

import controls.MediaPlayerControl;

import jp.co.cyberagent.android.gpuimage.filter.*;

public final class AnimationValueUpdater extends MediaPlayerControl {
    /**
     * Fixed at construction, and it must match the class of the filter given to the constructor,
     * because adjust casts by this value and never checks the target's class.
     */
    public final int kind;

    public AnimationValueUpdater(GPUImageFilter animation, int kind) {
        super(animation);
        this.kind = kind;
    }

    /**
     * Each case does one cast and its setter calls, then returns. A target of the wrong class
     * makes the cast throw ClassCastException before any setter runs.
     */
    @Override
    public final void adjust(int progress) {
        switch (kind) {
            case 0: {
                GPUImageBilateralBlurFilter rotate3DGLAnimation = (GPUImageBilateralBlurFilter) this.target;
                // Bounds of 0 to 15 for the distance normalization factor. Every other case uses
                // its own pair, such as -1 to 1 for brightness.
                rotate3DGLAnimation.setDistanceNormalizationFactor(MediaPlayerControl.range(progress, 0.0f, 15.0f));
                return;
            }
            case 1: {
                GPUImageBrightnessFilter rotateAnimation = (GPUImageBrightnessFilter) this.target;
                rotateAnimation.setBrightness(MediaPlayerControl.range(progress, -1.0f, 1.0f));
                return;
            }
            case 2: {
                GPUImageColorBalanceFilter filter = (GPUImageColorBalanceFilter) this.target;
                // The second and third midtone values divide progress as integers before range, so
                // progress 50 passes 50, 25 and 16. A progress of 1 passes 1, 0 and 0.
                float[] values = new float[]{MediaPlayerControl.range(progress, 0.0f, 1.0f), MediaPlayerControl.range(progress / 2, 0.0f, 1.0f), MediaPlayerControl.range(progress / 3, 0.0f, 1.0f)};
                filter.setMidtones(values);
                return;
            }
            case 3: {
                GPUImageContrastFilter filter = (GPUImageContrastFilter) this.target;
                filter.setContrast(MediaPlayerControl.range(progress, 0.0f, 2.0f));
                return;
            }
            case 4: {
                GPUImageExposureFilter filter = (GPUImageExposureFilter) this.target;
                filter.setExposure(MediaPlayerControl.range(progress, -10.0f, 10.0f));
                return;
            }
            case 5: {
                GPUImageGaussianBlurFilter filter = (GPUImageGaussianBlurFilter) this.target;
                filter.setBlurSize(MediaPlayerControl.range(progress, 0.0f, 1.0f));
                return;
            }
            case 6: {
                GPUImageHighlightShadowFilter filter = (GPUImageHighlightShadowFilter) this.target;
                // Shadows and highlights get the same mapped value, so one progress moves both
                // together.
                filter.setShadows(MediaPlayerControl.range(progress, 0.0f, 1.0f));
                filter.setHighlights(MediaPlayerControl.range(progress, 0.0f, 1.0f));
                return;
            }
            case 7: {
                GPUImageHueFilter filter = (GPUImageHueFilter) this.target;
                // k stays in degrees and only the value passed to j is converted. The modulo turns
                // 360 back into 0, and 90 gives about 1.5708.
                // degrees to radians
                filter.setHue(MediaPlayerControl.range(progress, 0.0f, 360.0f));
                return;
            }
            case 8: {
                GPUImageMixBlendFilter filter = (GPUImageMixBlendFilter) this.target;
                filter.setMix(MediaPlayerControl.range(progress, 0.0f, 1.0f));
                return;
            }
            case 9: {
                GPUImageRGBFilter filter = (GPUImageRGBFilter) this.target;
                // Red, green and blue all get the same value, so this case scales the three
                // channels equally and never shifts the balance between them.
                filter.setRed(MediaPlayerControl.range(progress, 0.0f, 1.0f));
                filter.setGreen(MediaPlayerControl.range(progress, 0.0f, 1.0f));
                filter.setBlue(MediaPlayerControl.range(progress, 0.0f, 1.0f));
                return;
            }
            case 10: {
                GPUImageSaturationFilter filter = (GPUImageSaturationFilter) this.target;
                filter.setSaturation(MediaPlayerControl.range(progress, 0.0f, 2.0f));
                return;
            }
            case 11: {
                GPUImageSepiaToneFilter filter = (GPUImageSepiaToneFilter) this.target;
                filter.setIntensity(MediaPlayerControl.range(progress, 0.0f, 2.0f));
                return;
            }
            case 12: {
                GPUImageSharpenFilter filter = (GPUImageSharpenFilter) this.target;
                filter.setSharpness(MediaPlayerControl.range(progress, -4.0f, 4.0f));
                return;
            }
            case 13: {
                GPUImageVibranceFilter filter = (GPUImageVibranceFilter) this.target;
                // The only case whose bounds are not whole numbers, -1.2 to 1.2.
                filter.setVibrance(MediaPlayerControl.range(progress, -1.2f, 1.2f));
                return;
            }
            case 14: {
                GPUImageVignetteFilter filter = (GPUImageVignetteFilter) this.target;
                // Only the vignette start is set here, so the filter's other vignette settings
                // keep the values they already hold.
                filter.setVignetteStart(MediaPlayerControl.range(progress, 0.0f, 1.0f));
                return;
            }
            // Any kind above 14, and any negative kind, ends up here and treats the target as GPUImageWhiteBalanceFilter
            // with the 2000 to 8000 range.
            default: {
                ((GPUImageWhiteBalanceFilter) this.target).setTemperature(MediaPlayerControl.range(progress, 2000.0f, 8000.0f));
                return;
            }
        }
    }
}
