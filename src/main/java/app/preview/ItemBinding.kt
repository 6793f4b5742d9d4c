package app.preview

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding

/** Binding of one make-up item cell (layout make_up_item): the item's icon. */
class ItemBinding(
    private val rootView: RelativeLayout,
    val imageView: ImageView,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
