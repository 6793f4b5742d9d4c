/*
 * Inflates the photo animate preview layout and builds its binding from four parts: the
 * ConstraintLayout root, the create and save buttons, and img_premium. The space id must exist but
 * is not stored. A null result from d_2.l for any of the four ids throws NullPointerException
 * carrying that id's resource name.
 */
package qualedor

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.photoanimatemodule.R
import com.example.photoanimatemodule.databinding.PhotoAnimateModuleFragmentPhotoAnimatePreviewFragmentBinding
import com.google.android.material.button.MaterialButton

object WeldaRexPreviewBindingFactory : (LayoutInflater) -> PhotoAnimateModuleFragmentPhotoAnimatePreviewFragmentBinding {
    override fun invoke(layoutInflater: LayoutInflater) : PhotoAnimateModuleFragmentPhotoAnimatePreviewFragmentBinding {
        // The layout is inflated with no parent and not attached; nothing here adds the root to a
        // view tree.
        val root = layoutInflater.inflate(R.layout.photo_animate_module_fragment_photo_animate_preview_fragment, null, false)
        // Checks run in the order btnCreate, btnSave, img_premium, then space. With several ids
        // missing, only the first in this order is reported.
        val btnCreate = com.bumptech.glide.d_2.l(R.id.btnCreate, root) as MaterialButton?
        if(btnCreate == null) {
            val id = R.id.btnCreate
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val btnSave = com.bumptech.glide.d_2.l(R.id.btnSave, root) as MaterialButton?
        if(btnSave == null) {
            val id = R.id.btnSave
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val imgPremium = com.bumptech.glide.d_2.l(R.id.img_premium, root) as ImageView?
        if(imgPremium == null) {
            val id = R.id.img_premium
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        if((com.bumptech.glide.d_2.l(R.id.space, root) as Space?) == null) {
            val id = R.id.space
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
        return PhotoAnimateModuleFragmentPhotoAnimatePreviewFragmentBinding(root as ConstraintLayout, btnCreate, btnSave, imgPremium)
    }
}
