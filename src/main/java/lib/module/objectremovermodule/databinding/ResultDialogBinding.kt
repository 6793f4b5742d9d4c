package lib.module.objectremovermodule.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/**
 * View binding of layout object_remover_module_dialog_result: the result (newApp) over the
 * original (oldApp) in the before/after area, and close, share and retry buttons. The fragment wires
 * buttonClose to the share step and buttonShare to closing, so those two fields take the views
 * labelled Share and Close.
 */
class ResultDialogBinding(
    private val rootView: LinearLayout,
    @JvmField val beforeAfterSlider: FrameLayout,
    @JvmField val newApp: ImageView,
    @JvmField val oldApp: ImageView,
    @JvmField val buttonClose: TextView,
    @JvmField val buttonRetry: TextView,
    @JvmField val buttonShare: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    /** Shown while the before/after area is not pressed: the result. */
    val normalView: View get() = newApp

    /** Shown while the before/after area is pressed: the original. */
    val pressedView: View get() = oldApp

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ResultDialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ResultDialogBinding {
            val root = inflater.inflate(R.layout.object_remover_module_dialog_result, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ResultDialogBinding {
            fun <T : View> find(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return ResultDialogBinding(
                root as LinearLayout, find(R.id.beforeAfterSlider), find(R.id.newApp), find(R.id.oldApp),
                find(R.id.buttonShare), find(R.id.buttonRetry), find(R.id.buttonClose)
            )
        }
    }
}
