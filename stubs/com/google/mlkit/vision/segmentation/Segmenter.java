// Stand-in for ML Kit selfie segmentation (com.google.mlkit:segmentation-selfie): the real segmenter runs a
// native on-device model that Robolectric cannot load. Only the members the app calls.
// Segmentation rule of this stand-in: the background colour is the mean of the image's border
// pixels; a pixel's foreground confidence is its colour distance from that mean, scaled so that a
// distance of 96 or more (of 0..441) counts as certain foreground.
package com.google.mlkit.vision.segmentation;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Segmenter {
    Segmenter() {
    }

    public Task<SegmentationMask> process(InputImage image) {
        return Tasks.forResult(segment(image.getBitmapInternal()));
    }

    public void close() {
    }

    static SegmentationMask segment(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    int c = px[y * w + x];
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    n++;
                }
            }
        }
        n = Math.max(1, n);
        double br = (double) r / n, bg = (double) g / n, bb = (double) b / n;
        ByteBuffer buffer = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        for (int c : px) {
            double dr = Color.red(c) - br, dg = Color.green(c) - bg, db = Color.blue(c) - bb;
            double d = Math.sqrt(dr * dr + dg * dg + db * db);
            buffer.putFloat((float) Math.min(1.0, d / 96.0));
        }
        buffer.rewind();
        return new SegmentationMask(buffer, w, h);
    }
}
