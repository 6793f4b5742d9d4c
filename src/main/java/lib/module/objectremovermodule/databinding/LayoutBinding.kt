/*
 * Binds the rewarded dialog's close button, animation, percent, title and message texts, and done
 * button. inflate builds object_remover_module_dialog_rewarded, and bind fills the constructor in
 * parameter order.
 */
package lib.module.objectremovermodule.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.solviren.hdphotoeditor.R

/** View binding of layout object_remover_module_dialog_rewarded (the object remover's "watch an ad" dialog). */
class LayoutBinding(
    private val rootView: LinearLayout,
    @JvmField val closeButton: ImageView,
    @JvmField val animationView: LottieAnimationView,
    @JvmField val percentText: TextView,
    @JvmField val titleText: TextView,
    @JvmField val messageText: TextView,
    @JvmField val doneButton: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutBinding {
            // Passing the parent with false lets it supply layout params without attaching. The
            // next line attaches only when asked and does nothing for a null parent.
            val root = inflater.inflate(R.layout.object_remover_module_dialog_rewarded, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LayoutBinding {
            // Unlike ViewBindings.findChildViewById, findViewById also checks root itself. T comes
            // from the constructor parameter each call fills, and an absent id throws with its
            // resource name instead of returning null.
            fun <T : View> find(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return LayoutBinding(
                root as LinearLayout, find(R.id.closeButton), find(R.id.animationView), find(R.id.percentText), find(R.id.titleText),
                find(R.id.messageText), find(R.id.doneButton)
            )
        }
    }
}
