// Stand-in for MediaPipe tasks-vision (com.google.mediapipe:tasks-vision): the real library runs
// native code that Robolectric cannot load, and its hair model is not in the tree. Only the members
// the app calls.
// Segmentation rule of this stand-in: a pixel is hair (category 1) when it is dark (luminance
// below 80 of 255); every other pixel is background (0).
package com.google.mediapipe.tasks.vision.imagesegmenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.ErrorListener;
import com.google.mediapipe.tasks.core.OutputHandler;
import com.google.mediapipe.tasks.vision.core.RunningMode;
import java.nio.ByteBuffer;

public final class ImageSegmenter {
    private final ImageSegmenterOptions options;

    private ImageSegmenter(ImageSegmenterOptions options) {
        this.options = options;
    }

    public static ImageSegmenter createFromOptions(Context context, ImageSegmenterOptions options) {
        if (options.baseOptions == null || options.baseOptions.modelAssetPath == null) {
            throw new IllegalStateException("Model asset path is not set");
        }
        return new ImageSegmenter(options);
    }

    public ImageSegmenterResult segment(MPImage image) {
        if (options.runningMode != RunningMode.IMAGE) {
            throw new IllegalArgumentException("Task is not initialized with the image mode");
        }
        Bitmap bitmap = image.bitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ByteBuffer mask = ByteBuffer.allocateDirect(width * height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int luminance = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
            mask.put(i, (byte) (luminance < 80 ? 1 : 0));
        }
        MPImage categoryMask = options.outputCategoryMask ? MPImage.ofMask(mask, width, height) : null;
        return new ImageSegmenterResult(categoryMask, SystemClock.uptimeMillis());
    }

    public static final class ImageSegmenterOptions {
        final RunningMode runningMode;
        final BaseOptions baseOptions;
        final boolean outputCategoryMask;

        private ImageSegmenterOptions(Builder builder) {
            runningMode = builder.runningMode;
            baseOptions = builder.baseOptions;
            outputCategoryMask = builder.outputCategoryMask;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private RunningMode runningMode = RunningMode.IMAGE;
            private BaseOptions baseOptions;
            private boolean outputCategoryMask;

            public Builder setRunningMode(RunningMode value) {
                runningMode = value;
                return this;
            }

            public Builder setBaseOptions(BaseOptions value) {
                baseOptions = value;
                return this;
            }

            public Builder setOutputCategoryMask(boolean value) {
                outputCategoryMask = value;
                return this;
            }

            public Builder setOutputConfidenceMasks(boolean value) {
                return this;
            }

            public Builder setResultListener(OutputHandler.ResultListener<ImageSegmenterResult, MPImage> listener) {
                return this;
            }

            public Builder setErrorListener(ErrorListener listener) {
                return this;
            }

            public ImageSegmenterOptions build() {
                return new ImageSegmenterOptions(this);
            }
        }
    }
}
