/*
 * Wraps the queue-list layout, looking up each view once by id: a close button, a heading text,
 * and a ViewSwitcher holding the RecyclerView of jobs beside the empty-list text. inflate builds
 * the view tree and hands it to bind, which can also wrap a root inflated elsewhere.
 */
package faceswapbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout face_swap_queue_list (the face swap jobs of one status, or an empty note). */
class GalbeRioQueueListBinding(
    private val rootView: LinearLayout,
    val ivClose: ImageButton,
    val tvChooseFiles: TextView,
    val viewSwitcherFileList: ViewSwitcher,
    val recyclerView: RecyclerView,
    val viewEmptyList: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GalbeRioQueueListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GalbeRioQueueListBinding {
            val root = inflater.inflate(R.layout.face_swap_queue_list, parent, false)
            // With attachToParent true but a null parent, the safe call skips adding, so the root
            // is returned detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a LinearLayout or the cast throws.
         */
        @JvmStatic
        fun bind(root: View): GalbeRioQueueListBinding = GalbeRioQueueListBinding(
            root as LinearLayout,
            root.findViewById(R.id.ivClose),
            root.findViewById(R.id.tvChooseFiles),
            root.findViewById(R.id.viewSwitcherFileList),
            root.findViewById(R.id.recyclerView),
            root.findViewById(R.id.viewEmptyList),
        )
    }
}
