/*
 * Holds the face_swap_preview layout: a LinearLayout root with the close button, the picked photo,
 * and the done and retry buttons. The inflate overloads inflate the layout detached, add it to a
 * parent only on request, and pass the root to bind. bind casts the root and builds the binding
 * from the four children found by id, in the constructor's order.
 */
package faceswapbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout face_swap_preview (the picked photo with close, done and retry). */
class GalbeRioPreviewBinding(
    private val rootView: LinearLayout,
    val btnClose: ImageButton,
    val ivPreview: ImageView,
    val btnDone: Button,
    val btnRetry: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GalbeRioPreviewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GalbeRioPreviewBinding {
            // Detached inflation keeps root as the layout's root view.
            val root = inflater.inflate(R.layout.face_swap_preview, parent, false)
            // An attach request with a null parent adds nothing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * btnDone and btnRetry are both Buttons and are passed by position, so their ids must stay
         * in this order or the two actions would be exchanged.
         */
        @JvmStatic
        fun bind(root: View): GalbeRioPreviewBinding = GalbeRioPreviewBinding(
            root as LinearLayout, root.findViewById(R.id.btnClose), root.findViewById(R.id.ivPreview),
            root.findViewById(R.id.btnDone), root.findViewById(R.id.btnRetry),
        )
    }
}
