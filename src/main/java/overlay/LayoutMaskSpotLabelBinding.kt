/*
 * Inflates or wraps the spotlight label layout, whose root is a single TextView; both inflate
 * paths end in bind, which casts that root.
 */
package overlay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout layout_mask_spot_label (the label of the photo animate home spotlight). */
class LayoutMaskSpotLabelBinding(private val rootView: TextView) : ViewBinding {
    override fun getRoot(): TextView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutMaskSpotLabelBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutMaskSpotLabelBinding {
            // Inflated unattached and added by hand only when asked, so the binding always wraps
            // the new view rather than the parent.
            val root = inflater.inflate(R.layout.layout_mask_spot_label, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LayoutMaskSpotLabelBinding = LayoutMaskSpotLabelBinding(root as TextView)
    }
}
