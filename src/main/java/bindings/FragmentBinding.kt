package bindings

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Binding of the hair & beard styles screen (layout ixvenix_preview): the photo and its sticker
 * frame, the styles grid, back/reset/next.
 */
class FragmentBinding(
    private val rootView: RelativeLayout,
    val previewContainer: FrameLayout,
    val constraintRoot: ConstraintLayout,
    val optionsList: RecyclerView,
    val actionButton: ImageView,
    val secondActionButton: ImageView,
    val previewImage: ImageView,
    val thirdActionButton: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    val previewFrame: FrameLayout get() = previewContainer

    /** The reset button, shown once a style is on the photo. */
    val previewRetryBtn: View get() = secondActionButton
}
