/*
 * Holds the face_swap_operation layout: a LinearLayout root and the contentLayout inside it. The
 * inflate overloads inflate the layout detached from any parent, add it to the parent only when
 * asked, and pass the root to bind. bind casts the root and finds the content area by id, and it
 * needs both to be present.
 */
package faceswapbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout face_swap_operation (nav host of the face swap screens above the banner strip). */
class ActivityGalbeRioOperationBinding(
    private val rootView: LinearLayout,
    val contentLayout: LinearLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityGalbeRioOperationBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityGalbeRioOperationBinding {
            // Detached inflation makes root the layout's own root rather than the parent it would
            // otherwise return.
            val root = inflater.inflate(R.layout.face_swap_operation, parent, false)
            // If attachToParent is true while parent is null, the add is silently skipped.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * An absent contentLayout id gives null, and the non-null constructor parameter rejects it
         * at run time.
         */
        @JvmStatic
        fun bind(root: View): ActivityGalbeRioOperationBinding =
            ActivityGalbeRioOperationBinding(root as LinearLayout, root.findViewById(R.id.contentLayout))
    }
}
