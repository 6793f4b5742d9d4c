package display

import android.hardware.display.DisplayManager
import com.velberel.module.hdcamerapro.VideoFragment

/** Kind 2: when the video screen's display rotates, the capture use case follows the rotation. */
class DisplayListener(private val fragment: VideoFragment, private val kind: Int) : DisplayManager.DisplayListener {
    override fun onDisplayAdded(displayId: Int) {}

    override fun onDisplayRemoved(displayId: Int) {}

    override fun onDisplayChanged(displayId: Int) {
        val view = fragment.view ?: return
        if (view.display?.displayId == displayId) {
            fragment.videoCapture?.targetRotation = view.display.rotation
        }
    }
}
