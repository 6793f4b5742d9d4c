package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** Binding of the hair & beard result (layout ixvenix_result): the image, home, back, save and share. */
class ResultBinding(
    private val rootView: View,
    val resultImageView: ImageView,
    val actionButton: ImageView,
    val secondActionButton: LinearLayout,
    val thirdActionButton: ImageView,
    val fourthActionButton: LinearLayout,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
