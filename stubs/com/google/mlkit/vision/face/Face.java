// Stand-in for ML Kit face detection (com.google.mlkit:face-detection): the real detector runs a
// native on-device model that Robolectric cannot load. Only the members the app calls.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public class Face {
    private final Rect boundingBox;

    Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
