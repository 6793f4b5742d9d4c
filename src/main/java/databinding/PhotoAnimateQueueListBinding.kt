/*
 * Binds the queue list layout of the photo animate jobs: a back button, a TextView named textview,
 * the ViewSwitcher cstrl, the rercyclerView list, the emptyCstrl text and the loadingView progress
 * bar under a LinearLayout root. inflate builds the tree unattached and hands it to bind, which
 * looks each view up by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout photo_animate_queue_list (the jobs of one status, or an empty note; a loading view while one is sent again). */
class PhotoAnimateQueueListBinding(
    private val rootView: LinearLayout,
    val btnBack: ImageButton,
    val textview: TextView,
    val cstrl: ViewSwitcher,
    val rercyclerView: RecyclerView,
    val emptyCstrl: TextView,
    val loadingView: ProgressBar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PhotoAnimateQueueListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PhotoAnimateQueueListBinding {
            val root = inflater.inflate(R.layout.photo_animate_queue_list, parent, false)
            // The safe call skips attaching when parent is null, even if attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): PhotoAnimateQueueListBinding = PhotoAnimateQueueListBinding(
            root as LinearLayout,
            root.findViewById(R.id.btnBack),
            root.findViewById(R.id.textview),
            root.findViewById(R.id.cstrl),
            root.findViewById(R.id.rercyclerView),
            root.findViewById(R.id.emptyCstrl),
            root.findViewById(R.id.loadingView),
        )
    }
}
