package D7

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of the template module hosts' main layout (a CoordinatorLayout with a toolbar and a
 * content view); kind tells the layout it was built from.
 */
class CardItem(
    private val rootView: CoordinatorLayout,
    val content: View,
    val toolbar: View,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
