/*
 * Runnable that shows or hides the CropperActivity's progress container; it touches views, so it
 * must run on the main thread.
 */
package app.editor.events

import android.view.View
import android.widget.LinearLayout
import com.canhub.cropper.CropperActivity

class ProgressVisibilityTask(
    val activity: CropperActivity,
    val kind: Int,
) : Runnable {
    override fun run() {
        // kind 0 shows the layout, any other kind hides it
        when (kind) {
            0 -> (activity.binding.progressLayout.container as LinearLayout).visibility = View.VISIBLE
            else -> (activity.binding.progressLayout.container as LinearLayout).visibility = View.GONE
        }
    }
}
