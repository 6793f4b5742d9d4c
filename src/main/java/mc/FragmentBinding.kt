/*
 * Holds the hair colour screen's views as the caller passes them in; the getters below give other
 * call sites second names for the same objects, so each pair returns one view.
 */
package mc

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.example.haircolormoduletemp.utils.OverlayView

/** Binding of the hair colour screen (layout second_fragment). */
class FragmentBinding(
    private val rootView: ConstraintLayout,
    val ivHairPreview: ImageView,
    val ivPainted: ImageView,
    val overlay: OverlayView,
    val rlLoader: RelativeLayout,
    val progress: ProgressBar,
    val tvDetecting: TextView,
    val rvColors: RecyclerView,
) : ViewBinding {
    /**
     * Narrowed to ConstraintLayout so callers get the layout type without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * An alias of overlay, not a separate view.
     */
    val overlayView: OverlayView get() = overlay
    val imageView: ImageView get() = ivHairPreview
    val recyclerView: RecyclerView get() = rvColors

    /** The photo with its tinted hair, as the save captures it. */
    val parentHairSegmentLayout: View get() = rlLoader
}
