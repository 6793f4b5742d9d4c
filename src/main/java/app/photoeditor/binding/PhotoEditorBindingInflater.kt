/*
 * Inflates the photo editor screen layout without a parent and builds its view binding, failing
 * fast when a required child view is absent.
 */
package app.photoeditor.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.solviren.hdphotoeditor.R
import lib.module.photoeditor.databinding.PhotoEditorModuleActivityPhotoEditorBinding

object PhotoEditorBindingInflater : Function1<LayoutInflater, PhotoEditorModuleActivityPhotoEditorBinding> {
    override fun invoke(inflater: LayoutInflater): PhotoEditorModuleActivityPhotoEditorBinding {
        val rootView = inflater.inflate(R.layout.screen_photo_editor, null as ViewGroup?, false)
        // id of the first required view that is missing
        var missingId = R.id.error_bar
        val errorBar = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.error_bar)
        if (errorBar != null) {
            // missingId is advanced before the next lookup so that the exception names the view
            // that was actually missing.
            missingId = R.id.fragment_container
            val fragmentContainer = ViewBindings.findChildViewById<FragmentContainerView>(rootView, R.id.fragment_container)
            if (fragmentContainer != null) {
                // fragment_container is only checked for presence, and the binding keeps just the
                // root and the error bar. The root must be a ConstraintLayout or the cast throws.
                return PhotoEditorModuleActivityPhotoEditorBinding(rootView as ConstraintLayout, errorBar)
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(rootView.resources.getResourceName(missingId)),
        )
    }
}
