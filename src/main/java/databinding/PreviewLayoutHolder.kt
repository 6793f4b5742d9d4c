/*
 * Holds the views of the make-up try-on screen under a RelativeLayout root; it has no inflate or
 * bind, so whoever builds it passes every view to the constructor. container is a getter returning
 * imageContainer, so both names reach one FrameLayout.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Binding of the make-up try-on screen (layout make_up_preview). */
class PreviewLayoutHolder(
    private val rootView: RelativeLayout,
    val imageContainer: FrameLayout,
    val optionRecycler: RecyclerView,
    val optionsLayout: ConstraintLayout,
    val itemRecycler: RecyclerView,
    val backButton: ImageView,
    val closeButton: ImageView,
    val previewImage: ImageView,
    val nextButton: TextView,
) : ViewBinding {
    /**
     * Returns the RelativeLayout typed as View, so callers needing RelativeLayout must cast.
     */
    override fun getRoot(): View = rootView

    /** Where the make-up overlays go, over the photo. */
    val container: FrameLayout get() = imageContainer
}
