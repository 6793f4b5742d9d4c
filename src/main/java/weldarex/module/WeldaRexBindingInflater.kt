/*
 * Inflates a layout and builds the main-screen binding from its child views, checking each
 * required view before constructing the binding. Each ID is passed with the root to d_2.l, and the
 * result is cast and null-checked in turn. The first null result stops the chain, and the nearest
 * enclosing throw reports that ID's resource name. Because id is reassigned just before each
 * check, the message names the view that was actually missing. Three checked views are only
 * required to exist and are not passed to the binding.
 */
package weldarex.module

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.d_2
import com.example.photoanimatemodule.databinding.PhotoAnimateModuleActivityPhotoAnimateMainBinding

/**
 * Declared as an object, so one stateless instance serves every caller as a (LayoutInflater) ->
 * binding function.
 */
object WeldaRexBindingInflater : (LayoutInflater) -> PhotoAnimateModuleActivityPhotoAnimateMainBinding {
    override fun invoke(layoutInflater: LayoutInflater): PhotoAnimateModuleActivityPhotoAnimateMainBinding {
        // Inflated with no parent and attachToRoot false, so the caller must attach the returned
        // root itself.
        val rootView = layoutInflater.inflate(2131558754, null, false)
        // id always holds the ID being checked; assign it before each new check or the error
        // message will name the wrong view.
        var id = 2131361996
        // This view, and the ones checked for 2131362617 and 2131362718, only have to be present;
        // none of them is passed to the binding.
        if ((d_2.l(2131361996, rootView) as TextView?) != null) {
            id = 2131362064
            val findViewById = d_2.l(2131362064, rootView) as LinearLayout?
            if (findViewById != null) {
                id = 2131362106
                val findViewById2 = d_2.l(2131362106, rootView) as TextView?
                if (findViewById2 != null) {
                    id = 2131362121
                    val findViewById3 = d_2.l(2131362121, rootView) as TextView?
                    if (findViewById3 != null) {
                        id = 2131362589
                        val findViewById4 = d_2.l(2131362589, rootView) as ImageView?
                        if (findViewById4 != null) {
                            id = 2131362602
                            val findViewById5 = d_2.l(2131362602, rootView) as ImageView?
                            if (findViewById5 != null) {
                                id = 2131362617
                                if ((d_2.l(2131362617, rootView) as ImageView?) != null) {
                                    id = 2131362629
                                    val findViewById6 = d_2.l(2131362629, rootView) as ImageView?
                                    if (findViewById6 != null) {
                                        id = 2131362630
                                        val findViewById7 = d_2.l(2131362630, rootView) as ImageView?
                                        if (findViewById7 != null) {
                                            id = 2131362657
                                            val findViewById8 = d_2.l(2131362657, rootView) as ImageView?
                                            if (findViewById8 != null) {
                                                id = 2131362697
                                                val findViewById9 = d_2.l(2131362697, rootView) as LinearLayout?
                                                if (findViewById9 != null) {
                                                    id = 2131362718
                                                    if ((d_2.l(2131362718, rootView) as LinearLayout?) != null) {
                                                        // The root must be a ConstraintLayout or the cast
                                                        // throws ClassCastException; the nine bound views
                                                        // are passed in the order they were checked.
                                                        return PhotoAnimateModuleActivityPhotoAnimateMainBinding(rootView as ConstraintLayout, findViewById, findViewById2, findViewById3, findViewById4, findViewById5, findViewById6, findViewById7, findViewById8, findViewById9)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached when the fifth check or any later one fails, since the
                            // deeper levels have no throws of their own; id holds the failing ID.
                            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
                        }
                        // Reached when the fourth check, the first ImageView, fails.
                        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
                    }
                    throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
                }
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
        // Reached only when the first check fails, with id still at its starting value.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
