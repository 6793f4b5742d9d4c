// Stand-in for MediaPipe tasks-vision (com.google.mediapipe:tasks-vision): the real library runs
// native code that Robolectric cannot load, and its hair model is not in the tree. Only the members
// the app calls.
package com.google.mediapipe.tasks.vision.imagesegmenter;

import com.google.mediapipe.framework.image.MPImage;
import java.util.Optional;

public final class ImageSegmenterResult {
    private final MPImage categoryMask;
    private final long timestampMs;

    ImageSegmenterResult(MPImage categoryMask, long timestampMs) {
        this.categoryMask = categoryMask;
        this.timestampMs = timestampMs;
    }

    public Optional<MPImage> categoryMask() {
        return Optional.ofNullable(categoryMask);
    }

    public long timestampMs() {
        return timestampMs;
    }
}
