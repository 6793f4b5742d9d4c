/*
 * Holds the toon_me_main layout: a FrameLayout root and the ad strip inside it. Each inflate
 * overload inflates the layout detached, adds it to the parent only when asked, and then binds it.
 * bind casts the root and finds the strip by id, with no check of its own for a missing view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout toon_me_main (the toon-me host: nav host above the ad strip). */
class ToonMeModuleActivityMainBinding(
    private val rootView: FrameLayout,
    val layoutAds: LinearLayout,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ToonMeModuleActivityMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ToonMeModuleActivityMainBinding {
            // Inflating detached keeps root as the layout's own root view rather than the parent.
            val root = inflater.inflate(R.layout.toon_me_main, parent, false)
            // When attachToParent is true but parent is null, nothing is added and the binding is
            // still returned.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * findViewById returns null for an absent id, and the non-null constructor parameter
         * rejects that null at run time.
         */
        @JvmStatic
        fun bind(root: View): ToonMeModuleActivityMainBinding =
            ToonMeModuleActivityMainBinding(root as FrameLayout, root.findViewById(R.id.layoutAds))
    }
}
