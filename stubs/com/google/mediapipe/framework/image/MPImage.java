// Stand-in for MediaPipe tasks-vision (com.google.mediapipe:tasks-vision): the real library runs
// native code that Robolectric cannot load, and its hair model is not in the tree. Only the members
// the app calls.
package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;
import java.nio.ByteBuffer;

/** An image: either a bitmap (input) or a one-byte-per-pixel buffer (a category mask). */
public class MPImage {
    final Bitmap bitmap;
    final ByteBuffer buffer;
    private final int width;
    private final int height;

    MPImage(Bitmap bitmap, ByteBuffer buffer, int width, int height) {
        this.bitmap = bitmap;
        this.buffer = buffer;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Used by the segmenter stand-in to wrap its mask. */
    public static MPImage ofMask(ByteBuffer mask, int width, int height) {
        return new MPImage(null, mask, width, height);
    }

    public Bitmap bitmap() {
        return bitmap;
    }
}
