/*
 * Binds the adjustment screen's layout, reading each view once by id so a fragment can keep the
 * binding instead of repeating lookups. The views are the back, close and two done buttons, a card
 * with a ViewSwitcher, the preview, selection and original image views, and the template
 * RecyclerView. inflate creates the tree and passes it to bind.
 */
package galberio.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ViewSwitcher
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import com.solviren.hdphotoeditor.R

/** Binding of layout face_swap_adjustment (the photo, the chosen template's preview and the template list). */
class FragmentGalbeRioAdjustmentBinding(
    private val rootView: LinearLayout,
    val btnBack: ImageButton,
    val btnClose: ImageButton,
    val btnDoneTop: Button,
    val imageCard: MaterialCardView,
    val imageSwitcher: ViewSwitcher,
    val ivPreview: ImageView,
    val selectedImage: ImageView,
    val selectedOverlay: View,
    val selectedBadge: View,
    val ivOriginal: ImageView,
    val rvTemplates: RecyclerView,
    val btnDoneBottom: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentGalbeRioAdjustmentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGalbeRioAdjustmentBinding {
            // Inflating against the parent without attaching lets the root pick up LayoutParams
            // from it. The optional attach follows, so bind gets either a detached root or one
            // just added.
            val root = inflater.inflate(R.layout.face_swap_adjustment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Every view is passed in constructor order. The cast fails when the root is not a
         * LinearLayout.
         */
        @JvmStatic
        fun bind(root: View): FragmentGalbeRioAdjustmentBinding = FragmentGalbeRioAdjustmentBinding(
            root as LinearLayout,
            root.findViewById(R.id.btnBack),
            root.findViewById(R.id.btnClose),
            root.findViewById(R.id.btnDoneTop),
            root.findViewById(R.id.imageCard),
            root.findViewById(R.id.imageSwitcher),
            root.findViewById(R.id.ivPreview),
            root.findViewById(R.id.selectedImage),
            root.findViewById(R.id.selectedOverlay),
            root.findViewById(R.id.selectedBadge),
            root.findViewById(R.id.ivOriginal),
            root.findViewById(R.id.rvTemplates),
            root.findViewById(R.id.btnDoneBottom),
        )
    }
}
