/*
 * Adjusts a view's margin or padding from the window insets, choosing the edge by the fragment's
 * current orientation. Kind 0 moves a margin, while kind 1 and every other kind pad the top or
 * start edge.
 */
package app.camera3

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import app.common.utils.UiUtils
import com.velberel.module.hdcamerapro.VideoFragment

// Applies the system bar insets (type mask 7) to a view, depending on the orientation.
internal class InsetsApplier(private val fragment: VideoFragment, private val kind: Int) :
    (View, WindowInsetsCompat) -> Unit {
    /**
     * Reads the orientation on each call, so a configuration change takes effect on the next inset
     * dispatch.
     */
    override fun invoke(view: View, windowInsets: WindowInsetsCompat) {
        when (kind) {
            0 -> {
                val isPortrait = fragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                val insets = windowInsets.getInsets(7)
                if (isPortrait) {
                    // The cast throws if the view's parent gives it layout params without margins;
                    // assigning them back makes the view lay out again with the new margin.
                    val marginParams = view.layoutParams as ViewGroup.MarginLayoutParams
                    marginParams.bottomMargin = insets.bottom
                    view.layoutParams = marginParams
                } else {
                    val marginParams = view.layoutParams as ViewGroup.MarginLayoutParams
                    // Only the end margin is set here, so a bottom margin applied while in
                    // portrait stays in place after rotating.
                    marginParams.setMarginEnd(insets.right)
                    view.layoutParams = marginParams
                }
            }
            1 -> {
                val isPortrait = fragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                val insets = windowInsets.getInsets(7)
                if (isPortrait) {
                    UiUtils.setPaddingTop(insets.top, view)
                } else {
                    UiUtils.setPaddingStart(insets.left, view)
                }
            }
            else -> {
                val isPortrait = fragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                val insets = windowInsets.getInsets(7)
                if (isPortrait) {
                    UiUtils.setPaddingTop(insets.top, view)
                } else {
                    UiUtils.setPaddingStart(insets.left, view)
                }
            }
        }
    }
}
