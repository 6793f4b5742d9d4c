package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of one saved creation cell (layout my_creation_item): thumbnail, action button, title. */
class CreationItemBinding(
    private val rootView: ConstraintLayout,
    val thumbnailView: ImageView,
    val actionView: ImageView,
    val titleView: TextView,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
