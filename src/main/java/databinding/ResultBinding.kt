package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of the hair & beard result (layout ixvenix_result), in the layout's order: the image,
 * back (second), save (third), home (first action) and share (fourth).
 */
class ResultBinding(
    private val rootView: View,
    val resultImageView: ImageView,
    val secondActionButton: ImageView,
    val thirdActionButton: LinearLayout,
    val actionButton: ImageView,
    val fourthActionButton: LinearLayout,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
