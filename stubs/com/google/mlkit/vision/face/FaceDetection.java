// Stand-in for ML Kit face detection (com.google.mlkit:face-detection): the real detector runs a
// native on-device model that Robolectric cannot load. Only the members the app calls.
package com.google.mlkit.vision.face;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector();
    }
}
