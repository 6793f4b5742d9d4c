/*
 * Inflates one layout with no parent and wraps it in a binding, after checking that three views
 * are present.
 */
package galberio.ui

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import faceswapbinding.GalbeRioLoadingBinding as FaceSwapLoadingBinding

object LoadingBindingInflater : (LayoutInflater) -> FaceSwapLoadingBinding {
    override fun invoke(p1: LayoutInflater): FaceSwapLoadingBinding {
        val root = p1.inflate(2131558543, null, false)
        var id = 2131361979
        // The animation view and the TextView are only checked for presence; the binding keeps
        // just the root and the image preview.
        val faceProgress = root.findViewById<LottieAnimationView?>(id)
        if (faceProgress != null) {
            id = 2131362638
            val galbeRioProcessedImagePreview = root.findViewById<ImageView?>(id)
            if (galbeRioProcessedImagePreview != null) {
                id = 2131363523
                if (root.findViewById<TextView?>(id) != null) {
                    return FaceSwapLoadingBinding(root as ConstraintLayout, galbeRioProcessedImagePreview)
                }
            }
        }

        // id holds the lookup that failed; for example, it is 2131363523 when the TextView is
        // missing, so the exception names that resource.
        val name = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }
}
