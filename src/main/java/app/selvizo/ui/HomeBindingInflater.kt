/*
 * Inflates the home fragment layout and assembles a HomeFragmentBinding from it. Each required
 * view is looked up by ID, and a missing one stops inflation with a NullPointerException that
 * names the resource, so the layout and this code must change together. Some views are looked up
 * only to prove they exist and are not kept in the binding. The layout root must be a
 * ConstraintLayout, or the cast at the end throws.
 */
package app.selvizo.ui

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator

object HomeBindingInflater : Function1<LayoutInflater, HomeFragmentBinding> {

    override fun invoke(layoutInflater: LayoutInflater) : HomeFragmentBinding {
        // With no parent and attachToRoot false, the view tree comes back detached, so whoever
        // uses the binding must add rootView to a container.
        val inflate = layoutInflater.inflate(R.layout.home_fragment, null, false)

        val button = inflate.findViewById<MaterialButton>(R.id.gallery_btn)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.gallery_btn)}")

        val imageView = inflate.findViewById<ImageView>(R.id.image_view)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.image_view)}")

        // The result is discarded, so this lookup only checks that the view exists; layout1,
        // try_again_txt_view and txt_view below are handled the same way and have no field in the
        // binding.
        inflate.findViewById<ImageView>(R.id.btn_take_photo)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.btn_take_photo)}")

        val linearLayout = inflate.findViewById<LinearLayout>(R.id.general_view)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.general_view)}")

        val linearLayout2 = inflate.findViewById<LinearLayout>(R.id.hlayout)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.hlayout)}")

        val progressIndicator = inflate.findViewById<CircularProgressIndicator>(R.id.indicator)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.indicator)}")

        val recyclerView = inflate.findViewById<RecyclerView>(R.id.recycler_view)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.recycler_view)}")

        val viewSwitcher = inflate.findViewById<ViewSwitcher>(R.id.switcher)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.switcher)}")

        inflate.findViewById<ConstraintLayout>(R.id.layout1)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.layout1)}")

        inflate.findViewById<TextView>(R.id.try_again_txt_view)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.try_again_txt_view)}")

        inflate.findViewById<TextView>(R.id.txt_view)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.txt_view)}")

        // generalView and hLayout are both LinearLayouts, so swapping the two arguments would
        // still compile; they must stay matched to the general_view and hlayout IDs.
        return HomeFragmentBinding(
            rootView = inflate as ConstraintLayout,
            galleryBtn = button,
            imageView = imageView,
            hLayout = linearLayout2,
            generalView = linearLayout,
            indicator = progressIndicator,
            recyclerView = recyclerView,
            switcher = viewSwitcher,
        )
    }
}
