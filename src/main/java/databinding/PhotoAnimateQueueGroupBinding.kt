/*
 * Binds the queue group layout: a LinearLayout root with an image back button and four buttons,
 * btnInProgress, btnComplete, btnFaild and btnOutTime. inflate creates the tree unattached,
 * attaches it by hand if asked and passes it to bind.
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

/** Binding of layout photo_animate_queue_group (the photo animate jobs by status: one button per status). */
class PhotoAnimateQueueGroupBinding(
    private val rootView: LinearLayout,
    val btnBack: ImageButton,
    val btnInProgress: Button,
    val btnComplete: Button,
    val btnFaild: Button,
    val btnOutTime: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PhotoAnimateQueueGroupBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PhotoAnimateQueueGroupBinding {
            val root = inflater.inflate(R.layout.photo_animate_queue_group, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): PhotoAnimateQueueGroupBinding = PhotoAnimateQueueGroupBinding(
            root as LinearLayout, root.findViewById(R.id.btnBack), root.findViewById(R.id.btnInProgress),
            root.findViewById(R.id.btnComplete), root.findViewById(R.id.btnFaild), root.findViewById(R.id.btnOutTime),
        )
    }
}
