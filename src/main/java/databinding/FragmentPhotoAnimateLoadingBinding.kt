/*
 * Holds the loading screen's LinearLayout root and its single content ImageView; both inflate
 * overloads end in bind, which casts the root and looks up content by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout photo_animate_loading (the photo while the animation job runs). */
class FragmentPhotoAnimateLoadingBinding(
    private val rootView: LinearLayout,
    val content: ImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentPhotoAnimateLoadingBinding = inflate(inflater, null, false)

        /**
         * Attaches only if attachToParent is true and parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPhotoAnimateLoadingBinding {
            val root = inflater.inflate(R.layout.photo_animate_loading, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A root that is not a LinearLayout throws ClassCastException; a layout without content
         * fails the non-null parameter check.
         */
        @JvmStatic
        fun bind(root: View): FragmentPhotoAnimateLoadingBinding =
            FragmentPhotoAnimateLoadingBinding(root as LinearLayout, root.findViewById(R.id.content))
    }
}
