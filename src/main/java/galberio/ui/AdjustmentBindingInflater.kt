/*
 * Inflates one layout and builds a FaceSwapStrokeEditor from the views inside it. Seventeen ids
 * are passed, in a fixed order, to d_2.l along with the inflated root. Each result is cast to a
 * widget type and must be non-null before the next id is tried. Ten of the results go into the
 * binding with the root, and the other seven only have to be present. The first null result ends
 * the chain, and the mutable id, which still holds that id, names the failing resource in the
 * thrown exception.
 */
package galberio.ui

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.d_2
import com.google.android.material.card.MaterialCardView
import databinding.FaceSwapStrokeEditor

/**
 * A singleton function object, so it can be passed wherever a (LayoutInflater) ->
 * FaceSwapStrokeEditor factory is expected; it keeps no state between calls.
 */
object AdjustmentBindingInflater : (LayoutInflater) -> FaceSwapStrokeEditor {
    override fun invoke(p1: LayoutInflater): FaceSwapStrokeEditor {
        // Inflated with no parent and attachToRoot false, so the root comes back detached. The
        // root must be a ConstraintLayout, or the cast in the return throws ClassCastException.
        val root = p1.inflate(2131558542, null, false)
        // Reassigned before every lookup instead of one val per view, so that after any failed
        // check it holds exactly the id that failed, which the code after the nested ifs reads.
        var id = 2131362114
        val sourcePreview = d_2.l(id, root) as ImageView?
        if (sourcePreview != null) {
            id = 2131362116
            val targetPreview = d_2.l(id, root) as ImageView?
            if (targetPreview != null) {
                id = 2131362590
                val startIcon = d_2.l(id, root) as ImageView?
                if (startIcon != null) {
                    id = 2131362591
                    val endIcon = d_2.l(id, root) as ImageView?
                    if (endIcon != null) {
                        id = 2131362603
                        val previewCard = d_2.l(id, root) as MaterialCardView?
                        if (previewCard != null) {
                            id = 2131362636
                            val overlayImage = d_2.l(id, root) as ImageView?
                            if (overlayImage != null) {
                                id = 2131362638
                                val galbeRioProcessedImagePreview = d_2.l(id, root) as ImageView?
                                if (galbeRioProcessedImagePreview != null) {
                                    id = 2131362698
                                    // Results that are not bound to a local, like this one, are
                                    // checked only for non-null and are not stored in the binding,
                                    // yet inflation still fails when they are absent. A result of
                                    // another type makes the cast throw ClassCastException.
                                    if ((d_2.l(id, root) as LinearLayout?) != null) {
                                        id = 2131362701
                                        if ((d_2.l(id, root) as ConstraintLayout?) != null) {
                                            id = 2131363249
                                            val faceList = d_2.l(id, root) as RecyclerView?
                                            if (faceList != null) {
                                                id = 2131363323
                                                val actionIcon = d_2.l(id, root) as ImageView?
                                                if (actionIcon != null) {
                                                    id = 2131363325
                                                    if ((d_2.l(id, root) as MaterialCardView?) != null) {
                                                        id = 2131363404
                                                        val viewSwitcher = d_2.l(id, root) as ViewSwitcher?
                                                        if (viewSwitcher != null) {
                                                            id = 2131363460
                                                            if ((d_2.l(id, root) as LinearLayout?) != null) {
                                                                id = 2131363461
                                                                if ((d_2.l(id, root) as LinearLayout?) != null) {
                                                                    id = 2131363540
                                                                    if ((d_2.l(id, root) as TextView?) != null) {
                                                                        id = 2131363551
                                                                        if ((d_2.l(id, root) as TextView?) != null) {
                                                                            // Reached only when all seventeen lookups succeeded;
                                                                            // the root is passed first, followed by the ten
                                                                            // bound views in the order they were checked.
                                                                            return FaceSwapStrokeEditor(
                                                                                root as ConstraintLayout,
                                                                                sourcePreview,
                                                                                targetPreview,
                                                                                startIcon,
                                                                                endIcon,
                                                                                previewCard,
                                                                                overlayImage,
                                                                                galbeRioProcessedImagePreview,
                                                                                faceList,
                                                                                actionIcon,
                                                                                viewSwitcher,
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the lookup for 2131362591 yields null, id is still 2131362591 here, so its
        // resource name is looked up and a NullPointerException naming it is thrown instead of a
        // partial binding being returned.
        val name = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }
}
