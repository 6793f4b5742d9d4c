/*
 * Inflates the face swap main layout and builds its binding, first checking that every required
 * child exists. Each child id is passed with the root to d_2.l, and a null result ends the check.
 * The checks run in a fixed nested order, and the first child found missing has its resource name
 * reported in a NullPointerException. Only five of the found views go into the binding; the rest
 * only have to be present.
 */
package galberio

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.d_2
import databinding.FaceSwapModuleActivityFaceSwapMainBinding
import kotlin.jvm.functions.Function1

object GalbeRioBindingInflater : Function1<LayoutInflater, FaceSwapModuleActivityFaceSwapMainBinding> {

    override fun invoke(inflater: LayoutInflater): FaceSwapModuleActivityFaceSwapMainBinding {
        // Inflated with no parent and not attached, so the root stands alone; it must be a
        // ConstraintLayout, or the cast in the binding call fails.
        val root = inflater.inflate(2131558539, null, false)
        // Each required child is checked in turn; id holds the one reported when missing.
        var id = 2131362106
        val adsFrame = d_2.l(2131362106, root) as FrameLayout?
        if (adsFrame != null) {
            id = 2131362121
            val adsBannerFrame = d_2.l(2131362121, root) as FrameLayout?
            if (adsBannerFrame != null) {
                id = 2131362589
                val cancelBtn = d_2.l(2131362589, root) as ImageView?
                if (cancelBtn != null) {
                    id = 2131362609
                    // This view is checked but not kept, so the layout only has to contain it.
                    if ((d_2.l(2131362609, root) as ImageView?) != null) {
                        id = 2131362616
                        if ((d_2.l(2131362616, root) as ImageView?) != null) {
                            id = 2131362697
                            val llGalbeRio = d_2.l(2131362697, root) as LinearLayout?
                            if (llGalbeRio != null) {
                                id = 2131362717
                                if ((d_2.l(2131362717, root) as LinearLayout?) != null) {
                                    id = 2131363459
                                    if ((d_2.l(2131363459, root) as ConstraintLayout?) != null) {
                                        id = 2131363551
                                        if ((d_2.l(2131363551, root) as TextView?) != null) {
                                            return FaceSwapModuleActivityFaceSwapMainBinding(
                                                root as ConstraintLayout,
                                                adsFrame,
                                                adsBannerFrame,
                                                cancelBtn,
                                                llGalbeRio
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, so the message names the first missing child rather
        // than a later one.
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + missingId)
    }
}
