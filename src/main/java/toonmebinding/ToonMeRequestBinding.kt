/*
 * View binding for toon_me_request. inflate inflates the layout and adds it to parent when asked;
 * bind then casts the root to LinearLayout and looks up the image, animation and progress text
 * views by id.
 */
package toonmebinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.solviren.hdphotoeditor.R

/** Binding of layout toon_me_request (the toon-me wait: photo, progress animation and percent). */
class ToonMeRequestBinding(
    private val rootView: LinearLayout,
    val imageView: ImageView,
    val animationView: LottieAnimationView,
    val progressText: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ToonMeRequestBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ToonMeRequestBinding {
            // Inflated with attachToRoot false so that bind receives the layout's own root rather
            // than parent; attaching is then done by hand.
            val root = inflater.inflate(R.layout.toon_me_request, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ToonMeRequestBinding = ToonMeRequestBinding(
            root as LinearLayout, root.findViewById(R.id.imageView), root.findViewById(R.id.animation_view),
            root.findViewById(R.id.progressText))
    }
}
