/*
 * Inflates the photo animate loading layout and checks three ids through d_2.l before wrapping the
 * root in a binding. Of those three, only img_premium is kept beside the root. A null result for
 * any id throws NullPointerException naming its resource, so a layout mismatch fails at inflation
 * time.
 */
package qualedor

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.example.photoanimatemodule.R
import com.example.photoanimatemodule.databinding.PhotoAnimateModuleFragmentPhotoAnimateLoadingFragmentBinding

object WeldaRexLoadingBindingFactory : (LayoutInflater) -> PhotoAnimateModuleFragmentPhotoAnimateLoadingFragmentBinding {
    override fun invoke(layoutInflater: LayoutInflater) : PhotoAnimateModuleFragmentPhotoAnimateLoadingFragmentBinding {
        // The layout is inflated with no parent and not attached; nothing here adds the root to a
        // view tree.
        val root = layoutInflater.inflate(R.layout.photo_animate_module_fragment_photo_animate_loading_fragment, null, false)
        // animation_view and txt_back are checked only; their values are not stored in the
        // binding.
        if((com.bumptech.glide.d_2.l(R.id.animation_view, root) as LottieAnimationView?) == null) {
            val id = R.id.animation_view
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val imgPremium = com.bumptech.glide.d_2.l(R.id.img_premium, root) as ImageView?
        if(imgPremium == null) {
            val id = R.id.img_premium
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        if((com.bumptech.glide.d_2.l(R.id.txt_back, root) as TextView?) == null) {
            val id = R.id.txt_back
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root must be a ConstraintLayout, or this cast throws.
        return PhotoAnimateModuleFragmentPhotoAnimateLoadingFragmentBinding(root as ConstraintLayout, imgPremium)
    }
}
