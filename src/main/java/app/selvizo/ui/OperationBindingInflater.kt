/*
 * Inflates the operation fragment layout and assembles an OperationFragmentBinding from it. Every
 * required view is found by ID, and a missing one throws a NullPointerException that names the
 * resource, so no binding is returned for an incomplete layout. The indicator, layout1 and
 * txt_view are checked for presence only and are not kept. The root must be a ConstraintLayout, or
 * the cast at the end throws.
 */
package app.selvizo.ui

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import lib.module.selvizo.utils.SandboxView

object OperationBindingInflater : Function1<LayoutInflater, OperationFragmentBinding> {

    override fun invoke(layoutInflater: LayoutInflater) : OperationFragmentBinding {
        // The view is inflated without a parent and not attached, so the caller must place
        // rootView in a container.
        val inflate = layoutInflater.inflate(R.layout.operation_fragment, null, false)

        val imageView = inflate.findViewById<ImageView>(R.id.add)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.add)}")

        // The view is looked up as an AppCompatTextView, so the view with ID back_btn must be that
        // type or a subclass, or the lookup fails.
        val textView = inflate.findViewById<AppCompatTextView>(R.id.back_btn)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.back_btn)}")

        val constraintLayout = inflate.findViewById<ConstraintLayout>(R.id.buttons_layout)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.buttons_layout)}")

        val imageView2 = inflate.findViewById<ImageView>(R.id.image_view)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.image_view)}")

        val imageView3 = inflate.findViewById<ImageView>(R.id.btn_take_photo)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.btn_take_photo)}")

        val linearLayout = inflate.findViewById<LinearLayout>(R.id.general_view)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.general_view)}")

        val imageView4 = inflate.findViewById<ImageView>(R.id.gifImgView)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.gifImgView)}")

        // The indicator exists in this layout but is discarded, so the binding cannot reach it.
        inflate.findViewById<CircularProgressIndicator>(R.id.indicator)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.indicator)}")

        val viewSwitcher = inflate.findViewById<ViewSwitcher>(R.id.switcher)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.switcher)}")

        inflate.findViewById<ConstraintLayout>(R.id.layout1)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.layout1)}")

        inflate.findViewById<TextView>(R.id.txt_view)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.txt_view)}")

        // The view must be a SandboxView, which is what imageCanvas holds in the binding.
        val sandboxView = inflate.findViewById<SandboxView>(R.id.imageCanvas)
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.imageCanvas)}")

        // Arguments are passed by name because several are ImageViews. galleryBtn receives the
        // view with ID image_view, and btnTakePhoto receives btn_take_photo.
        return OperationFragmentBinding(
            rootView = inflate as ConstraintLayout,
            add = imageView,
            backBtn = textView,
            buttonsLayout = constraintLayout,
            galleryBtn = imageView2,
            btnTakePhoto = imageView3,
            generalView = linearLayout,
            gifImgView = imageView4,
            switcher = viewSwitcher,
            imageCanvas = sandboxView,
        )
    }
}
