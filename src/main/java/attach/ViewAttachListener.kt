package attach

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.View
import com.velberel.module.hdcamerapro.VideoFragment

/** Kind 7: the video preview's display listener lives as long as the preview is attached. */
class ViewAttachListener(private val fragment: VideoFragment, private val kind: Int) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        val displayManager = v.context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        displayManager.unregisterDisplayListener(fragment.displayListener)
    }
}
