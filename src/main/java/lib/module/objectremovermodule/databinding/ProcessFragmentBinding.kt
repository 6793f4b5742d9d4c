/*
 * Binds the process screen's nineteen child views. Most are TextView buttons, alongside the crop
 * view, the canvas and dash frames, a progress bar and the option rows. inflate builds
 * object_remover_module_fragment_process, and bind fills the constructor, throwing with the
 * resource name of any absent id.
 */
package lib.module.objectremovermodule.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.canhub.cropper.CropImageView
import com.solviren.hdphotoeditor.R

/** View binding of layout object_remover_module_fragment_process (the object remover's process screen). */
class ProcessFragmentBinding(
    private val rootView: LinearLayout,
    @JvmField val fabBack: TextView,
    @JvmField val fabUndo: TextView,
    @JvmField val fabRedo: TextView,
    @JvmField val btnSave: TextView,
    @JvmField val cropImageView: CropImageView,
    @JvmField val layoutCanvas: FrameLayout,
    @JvmField val dashLayout: FrameLayout,
    @JvmField val progressBar: ProgressBar,
    @JvmField val tvProgress: TextView,
    @JvmField val btnRetry: TextView,
    @JvmField val cropSettingsLayout: LinearLayout,
    @JvmField val doneCropButton: TextView,
    @JvmField val optionsStackLayout: LinearLayout,
    @JvmField val btnUndo: TextView,
    @JvmField val btnRedo: TextView,
    @JvmField val btnReset: TextView,
    @JvmField val optionsLayout: LinearLayout,
    @JvmField val btnRemove: TextView,
    @JvmField val doneButton: TextView
) : ViewBinding {
    /**
     * Returns the LinearLayout root that bind cast from the inflated view.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ProcessFragmentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProcessFragmentBinding {
            // The parent only supplies layout params here. Attachment happens on the next line and
            // is skipped for a null parent.
            val root = inflater.inflate(R.layout.object_remover_module_fragment_process, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ProcessFragmentBinding {
            // Each call throws NullPointerException naming its id when the view is absent, so the
            // lookups after it never run.
            fun <T : View> find(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Twelve arguments are TextViews, and the undo and redo pairs (fabUndo/btnUndo,
            // fabRedo/btnRedo) sit far apart. The find order must therefore track the constructor
            // exactly, because a swap compiles but crosses the views.
            return ProcessFragmentBinding(
                root as LinearLayout, find(R.id.fabBack), find(R.id.fabUndo), find(R.id.fabRedo), find(R.id.btnSave),
                find(R.id.cropImageView), find(R.id.layoutCanvas), find(R.id.dashLayout), find(R.id.progressBar),
                find(R.id.tvProgress), find(R.id.btnRetry), find(R.id.cropSettingsLayout), find(R.id.doneCropButton),
                find(R.id.optionsStackLayout), find(R.id.btnUndo), find(R.id.btnRedo), find(R.id.btnReset),
                find(R.id.optionsLayout), find(R.id.btnRemove), find(R.id.doneButton)
            )
        }
    }
}
