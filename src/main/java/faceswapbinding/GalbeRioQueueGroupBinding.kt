/*
 * Holds the views of the queue-group layout, found once by id, so callers reach the back, queue,
 * home, retry and cancel buttons without further lookups. Both inflate overloads end in bind,
 * which can also wrap a root inflated elsewhere; the root must be a LinearLayout.
 */
package faceswapbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout face_swap_queue_group (the face swap jobs by status: one button per status). */
class GalbeRioQueueGroupBinding(
    private val rootView: LinearLayout,
    val btnBack: ImageButton,
    val btnQueue: Button,
    val btnHome: Button,
    val btnRetry: Button,
    val btnCancel: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GalbeRioQueueGroupBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GalbeRioQueueGroupBinding {
            // The parent is passed even when not attaching so that the root's layout attributes
            // become LayoutParams fitted to it. Attaching is left to the next line.
            val root = inflater.inflate(R.layout.face_swap_queue_group, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GalbeRioQueueGroupBinding = GalbeRioQueueGroupBinding(
            root as LinearLayout, root.findViewById(R.id.btnBack), root.findViewById(R.id.btnQueue),
            root.findViewById(R.id.btnHome), root.findViewById(R.id.btnRetry), root.findViewById(R.id.btnCancel),
        )
    }
}
