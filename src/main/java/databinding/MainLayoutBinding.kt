package databinding

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the make-up host's main layout: the container its screens animate in. */
class MainLayoutBinding(
    private val rootView: ConstraintLayout,
    val animatedContainer: LinearLayout,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
