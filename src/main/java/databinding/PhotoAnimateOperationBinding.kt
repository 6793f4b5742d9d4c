/*
 * Inflates the photo animate host layout and binds its LinearLayout root and the layoutAds strip;
 * inflate routes through bind, and bind alone wraps an existing tree.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout photo_animate_operation (nav host of the photo animate screens above the ad strip). */
class PhotoAnimateOperationBinding(
    private val rootView: LinearLayout,
    val layoutAds: LinearLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PhotoAnimateOperationBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PhotoAnimateOperationBinding {
            // Inflated unattached so the returned view is the layout root; with a null parent,
            // attachToParent has no effect because of the safe call.
            val root = inflater.inflate(R.layout.photo_animate_operation, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): PhotoAnimateOperationBinding =
            PhotoAnimateOperationBinding(root as LinearLayout, root.findViewById(R.id.layoutAds))
    }
}
