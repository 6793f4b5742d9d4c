package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of the hair & beard home (layout ixvenix_home): the two category buttons and the back icon. */
class HomeBinding(
    private val rootView: View,
    val categoryButton: TextView,
    val otherCategoryButton: TextView,
    val actionButton: ImageView,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
