// Stand-in for ML Kit selfie segmentation (com.google.mlkit:segmentation-selfie): the real segmenter runs a
// native on-device model that Robolectric cannot load. Only the members the app calls.
// Segmentation rule of this stand-in: the background colour is the dominant colour of the image's
// border (the mean of the border pixels in the most common coarse colour bin, so a subject touching
// an edge does not shift it); a pixel's foreground confidence is its colour distance from that
// colour, scaled so that a distance of 96 or more (of 0..441) counts as certain foreground.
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
        // Border pixels by coarse bin (3 bits a channel): count and colour sums.
        long[] count = new long[512], r = new long[512], g = new long[512], b = new long[512];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    int c = px[y * w + x];
                    int bin = (Color.red(c) >> 5) << 6 | (Color.green(c) >> 5) << 3 | Color.blue(c) >> 5;
                    count[bin]++;
                    r[bin] += Color.red(c);
                    g[bin] += Color.green(c);
                    b[bin] += Color.blue(c);
                }
            }
        }
        int top = 0;
        for (int bin = 1; bin < 512; bin++) if (count[bin] > count[top]) top = bin;
        long n = Math.max(1, count[top]);
        double br = (double) r[top] / n, bg = (double) g[top] / n, bb = (double) b[top] / n;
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
