// Stand-in for MediaPipe tasks-vision (com.google.mediapipe:tasks-vision): the real library runs
// native code that Robolectric cannot load, and its hair model is not in the tree. Only the members
// the app calls.
package com.google.mediapipe.framework.image;

import java.nio.ByteBuffer;

public final class ByteBufferExtractor {
    private ByteBufferExtractor() {
    }

    public static ByteBuffer extract(MPImage image) {
        if (image.buffer == null) {
            throw new IllegalArgumentException("Extracting ByteBuffer from an MPImage created by objects other than ByteBuffer is not supported");
        }
        return image.buffer.asReadOnlyBuffer();
    }
}
