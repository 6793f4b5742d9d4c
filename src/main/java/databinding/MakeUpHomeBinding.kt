package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the make-up home screen (layout make_up_home); kind tells the layout it came from. */
class MakeUpHomeBinding(
    private val rootView: ConstraintLayout,
    @JvmField val cameraButton: TextView,
    @JvmField val sampleButton: TextView,
    @JvmField val galleryButton: ImageView,
    @JvmField val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
