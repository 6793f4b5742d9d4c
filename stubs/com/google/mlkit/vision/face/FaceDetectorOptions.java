// Stand-in for ML Kit face detection (com.google.mlkit:face-detection): the real detector runs a
// native on-device model that Robolectric cannot load. Only the members the app calls.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    private FaceDetectorOptions() {
    }

    public static class Builder {
        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
