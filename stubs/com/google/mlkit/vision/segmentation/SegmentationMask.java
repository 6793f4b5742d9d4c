// Stand-in for ML Kit selfie segmentation (com.google.mlkit:segmentation-selfie): the real segmenter runs a
// native on-device model that Robolectric cannot load. Only the members the app calls.
package com.google.mlkit.vision.segmentation;

import java.nio.ByteBuffer;

public class SegmentationMask {
    private final ByteBuffer buffer;
    private final int width;
    private final int height;

    SegmentationMask(ByteBuffer buffer, int width, int height) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
    }

    /** One float a pixel, row by row: the confidence (0..1) that the pixel is foreground. */
    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
