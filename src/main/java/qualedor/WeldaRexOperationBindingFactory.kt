/*
 * Inflates the photo animate operation layout and wraps its ConstraintLayout root, together with
 * the container view, in a binding. The main id must be present but is not kept. Any missing id
 * throws NullPointerException with its resource name.
 */
package qualedor

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.example.photoanimatemodule.R
import com.example.photoanimatemodule.databinding.PhotoAnimateModuleActivityPhotoAnimateOperationBinding

object WeldaRexOperationBindingFactory : (LayoutInflater) -> PhotoAnimateModuleActivityPhotoAnimateOperationBinding {
    override fun invoke(layoutInflater: LayoutInflater) : PhotoAnimateModuleActivityPhotoAnimateOperationBinding {
        val root = layoutInflater.inflate(R.layout.photo_animate_module_activity_photo_animate_operation, null, false)
        // container is checked before main, so if both are absent the error names container.
        val container = com.bumptech.glide.d_2.l(R.id.container, root) as LinearLayout?
        if(container == null) {
            val id = R.id.container
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        if((com.bumptech.glide.d_2.l(R.id.main, root) as FragmentContainerView?) == null) {
            val id = R.id.main
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
        return PhotoAnimateModuleActivityPhotoAnimateOperationBinding(root as ConstraintLayout, container)
    }
}
