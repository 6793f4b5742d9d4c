// Stand-in for MediaPipe tasks-vision (com.google.mediapipe:tasks-vision): the real library runs
// native code that Robolectric cannot load, and its hair model is not in the tree. Only the members
// the app calls.
// Segmentation rule of this stand-in: a pixel may be hair when it is dark (luminance below 80 of
// 255) and low in colour (its channels within 48 of each other); such pixels that touch each other
// form regions, and for each face that the face-detection stand-in finds, the largest region that
// reaches the band across the top of the face is hair (category 1). Every other pixel is
// background (0).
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
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetector;
import android.graphics.Rect;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;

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
        int[] region = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i], r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            int luminance = (r * 30 + g * 59 + b * 11) / 100;
            int spread = Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
            region[i] = luminance < 80 && spread < 48 ? -1 : 0;
        }
        // label the candidate regions 1..n (4-neighbour), counting their sizes
        int[] sizes = new int[pixels.length / 2 + 2];
        int regions = 0;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int start = 0; start < region.length; start++) {
            if (region[start] != -1) {
                continue;
            }
            region[start] = ++regions;
            queue.add(start);
            while (!queue.isEmpty()) {
                int i = queue.poll(), x = i % width;
                sizes[regions]++;
                int[] next = {x > 0 ? i - 1 : -1, x < width - 1 ? i + 1 : -1, i - width, i + width};
                for (int n : next) {
                    if (n >= 0 && n < region.length && region[n] == -1) {
                        region[n] = regions;
                        queue.add(n);
                    }
                }
            }
        }
        boolean[] hair = new boolean[regions + 1];
        for (Face face : FaceDetector.detect(bitmap)) {
            Rect box = face.getBoundingBox();
            // Unlike the real model's per-pixel output, only the largest dark region touching rows
            // box.top - band to box.top + band - 1 counts as hair; a 160-pixel-tall box gives band
            // 20, so rows top-20 to top+19 are searched.
            int band = Math.max(1, box.height() / 8), best = 0;
            for (int y = Math.max(0, box.top - band); y < Math.min(height, box.top + band); y++) {
                for (int x = Math.max(0, box.left); x < Math.min(width, box.right); x++) {
                    int label = region[y * width + x];
                    if (label > 0 && sizes[label] > sizes[best]) {
                        best = label;
                    }
                }
            }
            hair[best] = best > 0;
        }
        ByteBuffer mask = ByteBuffer.allocateDirect(width * height);
        for (int i = 0; i < region.length; i++) {
            mask.put(i, (byte) (hair[region[i]] ? 1 : 0));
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

            /**
             * Ignored: no confidence masks are ever produced, while the real segmenter outputs
             * them by default.
             */
            public Builder setOutputConfidenceMasks(boolean value) {
                return this;
            }

            /**
             * The listener is dropped and never called; the real builder requires one for
             * LIVE_STREAM and rejects one in the other modes.
             */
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
