package D7

import modulebinding.AdContainerBinding
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of the template module hosts' main layout (a CoordinatorLayout with a toolbar and a
 * content view); kind tells the layout it was built from.
 */
class CardItem(
    private val rootView: CoordinatorLayout,
    val content: Any,
    val toolbar: View,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** The hair colour host's ad strip (its content's image container). */
    val adLayout: AdContainerBinding? get() = (content as? CardItemBinding)?.let { AdContainerBinding(it.imageContainer) }
}
