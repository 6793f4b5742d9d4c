/*
 * Inflates the object remover's wait layout and wraps its LinearLayout root, progress bar and text
 * view in one ViewBinding. There is no bind step: the three-argument inflate builds the holder
 * straight from the inflated views, and the one-argument form calls it with no parent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** View binding of layout object_remover_loading: the object remover's wait dialog. */
class ObjectRemoverLoadingBinding(
    private val rootView: LinearLayout,
    @JvmField val loadingProgress: ProgressBar,
    @JvmField val loadingText: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ObjectRemoverLoadingBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ObjectRemoverLoadingBinding {
            // With attachToRoot false the inflater returns the layout's own root rather than
            // parent, which the holder needs; attaching is done by hand next, and the safe call
            // skips it when parent is null.
            val root = inflater.inflate(R.layout.object_remover_loading, parent, false)
            if (attachToParent) parent?.addView(root)
            return ObjectRemoverLoadingBinding(
                root as LinearLayout,
                root.findViewById(R.id.loadingProgress),
                root.findViewById(R.id.loadingText)
            )
        }
    }
}
