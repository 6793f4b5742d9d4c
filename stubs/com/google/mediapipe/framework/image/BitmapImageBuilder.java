// Stand-in for MediaPipe tasks-vision (com.google.mediapipe:tasks-vision): the real library runs
// native code that Robolectric cannot load, and its hair model is not in the tree. Only the members
// the app calls.
package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;

public class BitmapImageBuilder {
    private final Bitmap bitmap;

    public BitmapImageBuilder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public MPImage build() {
        return new MPImage(bitmap, null, bitmap.getWidth(), bitmap.getHeight());
    }
}
