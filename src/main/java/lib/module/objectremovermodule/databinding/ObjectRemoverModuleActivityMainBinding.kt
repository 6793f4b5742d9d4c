/*
 * Binds the object remover host layout, keeping its LinearLayout root and the layoutAds strip.
 * inflate builds object_remover_main, and bind casts the root and looks up layoutAds.
 */
package lib.module.objectremovermodule.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout object_remover_main (the object remover host: nav host above the ad strip). */
class ObjectRemoverModuleActivityMainBinding(
    private val rootView: LinearLayout,
    val layoutAds: LinearLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ObjectRemoverModuleActivityMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ObjectRemoverModuleActivityMainBinding {
            val root = inflater.inflate(R.layout.object_remover_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ObjectRemoverModuleActivityMainBinding =
            ObjectRemoverModuleActivityMainBinding(root as LinearLayout, root.findViewById(R.id.layoutAds))
    }
}
