/*
 * Holds the toon_me_selection layout: a LinearLayout root with back, camera and gallery buttons.
 * The inflate overloads inflate the layout detached, add it to a parent only on request, and pass
 * the root to bind. bind casts the root and finds each button by id in the constructor's order.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout toon_me_selection (back, camera and gallery). */
class ToonMeModuleFragmentSelectionBinding(
    private val rootView: LinearLayout,
    val btnBack: ImageButton,
    val btnCamera: Button,
    val btnGallery: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ToonMeModuleFragmentSelectionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ToonMeModuleFragmentSelectionBinding {
            // Detached inflation keeps root as the layout's root rather than the parent.
            val root = inflater.inflate(R.layout.toon_me_selection, parent, false)
            // This add is skipped when parent is null, even if attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * btnCamera and btnGallery are both Buttons, so a swapped pair of ids would compile and
         * bind the wrong buttons.
         */
        @JvmStatic
        fun bind(root: View): ToonMeModuleFragmentSelectionBinding = ToonMeModuleFragmentSelectionBinding(
            root as LinearLayout, root.findViewById(R.id.btnBack), root.findViewById(R.id.btnCamera), root.findViewById(R.id.btnGallery))
    }
}
