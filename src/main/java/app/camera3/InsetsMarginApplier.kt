/*
 * Applies system insets of a fixed type mask to a view, chosen by kind and by the fragment's
 * orientation. Kind 0 turns them into a bottom or end margin, while kind 1 and every other kind
 * share one branch that sets top or start padding. Orientation 1 uses the top or bottom edge, and
 * any other value uses the left or right edge.
 */
package app.camera3

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import com.velberel.module.hdcamerapro.CameraFragment
import app.common.utils.UiUtils

internal class InsetsMarginApplier(
    private val fragment: CameraFragment,
    private val kind: Int,
) : Function2<View, WindowInsetsCompat, Unit> {
    override fun invoke(
        v: View, insets: WindowInsetsCompat) {
        when (kind) {
            0 -> run {
                if (this.fragment.resources.configuration.orientation == 1) {
                    // The view's layout params must be MarginLayoutParams, or this cast throws
                    // ClassCastException.
                    val marginLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                    val insets2 = insets.getInsets(7)
                    marginLayoutParams.bottomMargin = insets2.bottom
                    // Assigning the params back requests a new layout, so the new margin takes
                    // effect; changing the object alone would not request one.
                    v.layoutParams = marginLayoutParams
                } else {
                    val marginLayoutParams2 = v.layoutParams as ViewGroup.MarginLayoutParams
                    val insets3 = insets.getInsets(7)
                    marginLayoutParams2.setMarginEnd(insets3.right)
                    v.layoutParams = marginLayoutParams2
                }
            }
            1 -> run {
                if (this.fragment.resources.configuration.orientation == 1) {
                    UiUtils.setPaddingTop(insets.getInsets(7).top, v)
                } else {
                    UiUtils.setPaddingStart(insets.getInsets(7).left, v)
                }
            }
            else -> run {
                if (this.fragment.resources.configuration.orientation == 1) {
                    UiUtils.setPaddingTop(insets.getInsets(7).top, v)
                } else {
                    UiUtils.setPaddingStart(insets.getInsets(7).left, v)
                }
            }
        }
    }
}
