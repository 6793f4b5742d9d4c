/*
 * Inflates the no-internet dialog layout, requires a MaterialButton with ID btn under a
 * FrameLayout root, and returns both as a DialogNoInternetBinding; NoInternetDialogFragment passes
 * the shared INFLATER to its base class.
 */
package app.main

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton
import androidx.viewbinding.ViewBindings
import com.solviren.hdphotoeditor.R
import com.solviren.hdphotoeditor.databinding.DialogNoInternetBinding

class NoInternetDialogBindingInflater : Function1<LayoutInflater, DialogNoInternetBinding> {
    override fun invoke(p1: LayoutInflater): DialogNoInternetBinding {
        val root = p1.inflate(R.layout.dialog_no_internet, null, false)

        // An absent button throws NullPointerException naming the resource, so the binding never
        // holds a null button.
        val btn =
            ViewBindings.findChildViewById<MaterialButton>(root, R.id.btn) ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.btn)}")

        val frame = root as FrameLayout

        return DialogNoInternetBinding(
            frame,
            btn,
        )
    }

    companion object {
        val INFLATER = NoInternetDialogBindingInflater()
    }
}
