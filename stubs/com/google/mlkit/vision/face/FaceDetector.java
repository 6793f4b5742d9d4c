// Stand-in for ML Kit face detection (com.google.mlkit:face-detection): the real detector runs a
// native on-device model that Robolectric cannot load. Only the members the app calls.
// Detection rule of this stand-in: on a grid of about 64 columns, skin-toned cells (red above green
// above blue, red > 95, red - blue > 15) that touch each other form a region; each region covering
// at least 2% of the grid and shaped like a face (its box at least half as tall as wide and at most
// three times as tall) is one face, its bounding box scaled back to the image; a band of skin-toned
// ground or wall across the picture is none.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntBinaryOperator;

public class FaceDetector {
    FaceDetector() {
    }

    public Task<List<Face>> process(InputImage image) {
        return Tasks.forResult(detect(image.getBitmapInternal()));
    }

    /** The real detector frees its native model here; this one holds nothing. */
    public void close() {
    }

    /** Also used by the MediaPipe hair segmenter stand-in to find the faces whose hair it marks. */
    public static List<Face> detect(Bitmap bitmap) {
        return detect(bitmap.getWidth(), bitmap.getHeight(), bitmap::getPixel);
    }

    /** The rule on any picture (pixel: x, y to ARGB); the face-swap server stand-in finds the faces of its photos by it. */
    public static List<Face> detect(int width, int height, IntBinaryOperator pixel) {
        int step = Math.max(1, width / 64);
        int cols = width / step;
        int rows = height / step;
        boolean[] skin = new boolean[cols * rows];
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                int c = pixel.applyAsInt(x * step, y * step);
                int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                skin[y * cols + x] = r > 95 && g > 40 && b > 20 && r > g && g > b && r - b > 15;
            }
        }
        List<Face> faces = new ArrayList<>();
        boolean[] seen = new boolean[skin.length];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) {
                continue;
            }
            int count = 0, left = cols, top = rows, right = 0, bottom = 0;
            seen[start] = true;
            queue.add(start);
            while (!queue.isEmpty()) {
                int i = queue.poll(), x = i % cols, y = i / cols;
                count++;
                left = Math.min(left, x);
                top = Math.min(top, y);
                right = Math.max(right, x);
                bottom = Math.max(bottom, y);
                int[] next = {x > 0 ? i - 1 : -1, x < cols - 1 ? i + 1 : -1, y > 0 ? i - cols : -1, y < rows - 1 ? i + cols : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n] && !seen[n]) {
                        seen[n] = true;
                        queue.add(n);
                    }
                }
            }
            int boxWidth = right - left + 1, boxHeight = bottom - top + 1;
            if (count * 50 >= skin.length && boxHeight * 2 >= boxWidth && boxHeight <= boxWidth * 3) {
                faces.add(new Face(new Rect(left * step, top * step, (right + 1) * step, (bottom + 1) * step)));
            }
        }
        return faces;
    }
}
