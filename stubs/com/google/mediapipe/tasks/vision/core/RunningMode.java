// Stand-in for MediaPipe tasks-vision's RunningMode (com.google.mediapipe:tasks-vision): the real
// library runs native code that Robolectric cannot load. Same constants as the real enum.
package com.google.mediapipe.tasks.vision.core;

public enum RunningMode {
    IMAGE,
    VIDEO,
    LIVE_STREAM
}
