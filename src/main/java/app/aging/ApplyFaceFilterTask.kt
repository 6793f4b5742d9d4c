/*
 * Runs the filter view's processImage on the caller's dispatcher and swallows any exception it
 * throws. It then switches to the main thread to run ApplyFaceFilterBlock, so the UI step happens
 * even when processing failed or faceFilter is null.
 */
package app.aging

import com.lib.module.transformationaging.fragments.AgingFirstFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApplyFaceFilterTask(private val fragment: AgingFirstFragment) {
    suspend fun run() {
        try {
            fragment.faceFilter?.processImage()
        } catch (e: Exception) {
            // Failures here are ignored
        }

        withContext(Dispatchers.Main) {
            ApplyFaceFilterBlock(fragment).invoke()
        }
    }
}
