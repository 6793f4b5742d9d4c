// Stand-in for MediaPipe tasks-vision (com.google.mediapipe:tasks-vision): the real library runs
// native code that Robolectric cannot load, and its hair model is not in the tree. Only the members
// the app calls.
package com.google.mediapipe.tasks.core;

public enum Delegate {
    CPU,
    GPU
}
