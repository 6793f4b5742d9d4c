/*
 * Holds the toon_me_preview layout: the back button, the card framing the photo, the photo itself,
 * and the retry and done buttons. inflate inflates the layout detached from any parent, optionally
 * adds it, and hands the root to bind. bind casts the root to ConstraintLayout and passes the five
 * children found by id to the constructor in its parameter order.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout toon_me_preview (the picked photo in its card; back, retry and done). */
class ToonMeModuleFragmentPreviewBinding(
    private val rootView: ConstraintLayout,
    val btnBack: ImageButton,
    val card: FrameLayout,
    val imageView: ImageView,
    val btnRetry: Button,
    val btnDone: Button,
) : ViewBinding {
    /**
     * Returns the root typed as ConstraintLayout, which narrows ViewBinding's View.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ToonMeModuleFragmentPreviewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ToonMeModuleFragmentPreviewBinding {
            // Detached inflation returns the layout's own root, which bind casts.
            val root = inflater.inflate(R.layout.toon_me_preview, parent, false)
            // A null parent with attachToParent set simply skips the add.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The arguments are positional, so btnRetry and btnDone, both Buttons, would still compile
         * if swapped. Their ids must match their parameters.
         */
        @JvmStatic
        fun bind(root: View): ToonMeModuleFragmentPreviewBinding = ToonMeModuleFragmentPreviewBinding(
            root as ConstraintLayout, root.findViewById(R.id.btnBack), root.findViewById(R.id.card),
            root.findViewById(R.id.imageView), root.findViewById(R.id.btnRetry), root.findViewById(R.id.btnDone))
    }
}
