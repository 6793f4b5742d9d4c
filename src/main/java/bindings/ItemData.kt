package bindings

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of one tool item of the photo editor's strip (icon over label in a LinearLayout). */
class ItemData(
    private val root: LinearLayout,
    val iconView: ImageView,
    val itemContainer: LinearLayout,
    val labelView: TextView,
    val kind: Int,
) : ViewBinding {
    val backgroundView: View get() = itemContainer

    override fun getRoot(): LinearLayout = root
}
