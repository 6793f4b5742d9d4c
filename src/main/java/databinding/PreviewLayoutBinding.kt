/*
 * Binds the HD camera preview layout to a holder that implements CameraBinding: a ViewPager2, a
 * top bar of navigation and action images, a bottom bar of edit actions, and a tools container
 * with tool and emoji lists. Only bind reads the views; inflate creates the tree unattached,
 * attaches it by hand when asked, and passes it on.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import camera.CameraBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout preview_layout (the HD camera's photo/video preview and editor). */
class PreviewLayoutBinding(
    private val rootView: ConstraintLayout,
    val rootLayout: ConstraintLayout,
    val viewPager: ViewPager2,
    val topBar: LinearLayout,
    val hdCameraBtnBack: ImageView,
    val btnBack: ImageView,
    val tvTitle: TextView,
    val btnEdit: ImageView,
    val btnDelete: ImageView,
    val btnShare: ImageView,
    val hdcameraBtnShare: ImageView,
    val bottomBar: LinearLayout,
    val btnUndo: ImageView,
    val btnRedo: ImageView,
    val btnClose: ImageView,
    val btnAddImage: ImageView,
    val btnSave: ImageView,
    val toolsContainer: LinearLayout,
    val rvTools: RecyclerView,
    val rvEmoji: RecyclerView,
) : CameraBinding {
    /**
     * Returns the same ConstraintLayout that rootLayout holds.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): PreviewLayoutBinding {
            // Unattached inflation returns the layout root itself; the safe call below skips
            // attaching when parent is null.
            val root = inflater.inflate(R.layout.preview_layout, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * root is passed twice, so rootView and rootLayout are one object. Property names and ids
         * differ in two places: btnUndo holds the view with id btn_done and btnRedo the one with
         * id btn_close_adjustment, so code using these properties acts on those views.
         */
        @JvmStatic
        fun bind(root: View): PreviewLayoutBinding = PreviewLayoutBinding(
            root as ConstraintLayout,
            root,
            root.findViewById(R.id.viewPager),
            root.findViewById(R.id.topBar),
            root.findViewById(R.id.hdCameraBtnBack),
            root.findViewById(R.id.btnBack),
            root.findViewById(R.id.tvTitle),
            root.findViewById(R.id.btnEdit),
            root.findViewById(R.id.btnDelete),
            root.findViewById(R.id.btnShare),
            root.findViewById(R.id.hdcameraBtnShare),
            root.findViewById(R.id.bottomBar),
            root.findViewById(R.id.btn_done),
            root.findViewById(R.id.btn_close_adjustment),
            root.findViewById(R.id.btn_close),
            root.findViewById(R.id.btn_add_image),
            root.findViewById(R.id.btn_save),
            root.findViewById(R.id.toolsContainer),
            root.findViewById(R.id.rvTools),
            root.findViewById(R.id.rvEmoji),
        )
    }
}
