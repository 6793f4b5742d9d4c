/*
 * Inflates the main camera-templates layout and wraps it in its view binding, exposed as a
 * one-argument function reference. The single shared INSTANCE names the binding class's inflate
 * function, and invoking it inflates the layout, checks for the required fragment container child
 * and returns the binding. Failure shows up as an exception, not as a null result.
 */
package app.camera

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.bumptech.glide.d_2
import databinding.CameraTemplatesActivityMainBinding
import kotlin.jvm.internal.FunctionReferenceImpl

class ActivityInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function1<LayoutInflater?, CameraTemplatesActivityMainBinding?> {

    override fun invoke(layoutInflater: LayoutInflater?): CameraTemplatesActivityMainBinding {
        // A null inflater throws a NullPointerException here. With a null parent and attachToRoot
        // false, the root view is returned unattached.
        val inflatedView: View = layoutInflater!!.inflate(
            2131558489,
            null,
            false
        )

        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        val constraintLayout = inflatedView as ConstraintLayout

        val viewId = 2131363200
        val view: FragmentContainerView? = d_2.l(viewId, inflatedView) as FragmentContainerView?

        if (view == null) {
            // The resource name gives a readable view identifier in the exception message, in
            // place of the raw number.
            val missingViewName = inflatedView.resources.getResourceName(viewId)
            throw NullPointerException("Missing required view with ID: $missingViewName")
        }

        return CameraTemplatesActivityMainBinding(constraintLayout, 0)
    }

    companion object {
        @JvmField
        val INSTANCE = ActivityInflater(
            1,
            CameraTemplatesActivityMainBinding::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;)Llib/module/selvizo/databinding/CameraTemplatesActivityMainBinding;",
            0
        )
    }
}
