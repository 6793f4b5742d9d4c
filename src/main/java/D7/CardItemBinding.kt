package D7

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the hair colour host's content (mainContent): the strip its ad goes into. */
class CardItemBinding(
    private val rootView: ConstraintLayout,
    val imageContainer: LinearLayout,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
