// Stand-in for MediaPipe tasks-vision (com.google.mediapipe:tasks-vision): the real library runs
// native code that Robolectric cannot load, and its hair model is not in the tree. Only the members
// the app calls.
package com.google.mediapipe.tasks.core;

public final class BaseOptions {
    public final String modelAssetPath;
    public final Delegate delegate;

    private BaseOptions(Builder builder) {
        modelAssetPath = builder.modelAssetPath;
        delegate = builder.delegate;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String modelAssetPath;
        private Delegate delegate = Delegate.CPU;

        public Builder setModelAssetPath(String path) {
            modelAssetPath = path;
            return this;
        }

        public Builder setDelegate(Delegate value) {
            delegate = value;
            return this;
        }

        public BaseOptions build() {
            return new BaseOptions(this);
        }
    }
}
