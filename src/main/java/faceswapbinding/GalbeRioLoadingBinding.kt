/*
 * Holds the face_swap_loading layout: a ConstraintLayout root and the preview image shown during
 * the face swap task. The inflate overloads inflate the layout detached, add it to the parent on
 * request, and hand the root to bind. bind casts the root and finds the image by an id whose name
 * differs from the field ivPreview.
 */
package faceswapbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout face_swap_loading (the photo while the face swap task runs). */
class GalbeRioLoadingBinding(
    private val rootView: ConstraintLayout,
    val ivPreview: ImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GalbeRioLoadingBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GalbeRioLoadingBinding {
            // Detached inflation returns the layout's root, which bind must be able to cast.
            val root = inflater.inflate(R.layout.face_swap_loading, parent, false)
            // A null parent turns the attach request into no add at all.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * ivPreview comes from the id galbeRioProcessedImagePreview. If this id is renamed in the
         * layout, the lookup returns null and the constructor rejects it.
         */
        @JvmStatic
        fun bind(root: View): GalbeRioLoadingBinding =
            GalbeRioLoadingBinding(root as ConstraintLayout, root.findViewById(R.id.galbeRioProcessedImagePreview))
    }
}
