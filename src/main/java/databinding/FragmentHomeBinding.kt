package databinding

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of layout fragment_home (the collage photo source buttons); app.collage2.FragmentHomeBindingInflater builds it. */
class FragmentHomeBinding(
    private val root: ConstraintLayout,
    val btGallery: AppCompatTextView,
    val btCamera: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}
