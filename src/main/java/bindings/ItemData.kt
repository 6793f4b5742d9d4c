package bindings

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of one tool item of the photo editor's strip (icon over label in a LinearLayout). */
class ItemData(
    @JvmField val root: LinearLayout,
    val iconView: ImageView,
    val itemContainer: LinearLayout,
    val labelView: TextView,
    val kind: Int,
) : ViewBinding {
    val backgroundView: View get() = itemContainer

    /** The names the photo editor's adjust-tool strip (photo.editor.ui.EffectAdapter) reads. */
    val itemImage: ImageView get() = iconView
    val itemLayout: LinearLayout get() = itemContainer
    val itemText: TextView get() = labelView

    override fun getRoot(): LinearLayout = root
}
