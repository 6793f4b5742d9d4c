/*
 * Inflates the result layout and binds its root and six required child views into a
 * GalnoRioFragmentResultBinding. Each child is looked up by ID in a fixed order. The first lookup
 * that returns null stops the chain and becomes an exception naming that ID's resource.
 */
package app.galnorio

import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import fe.GalnoRioFragmentResultBinding

data object ResultBindingInflater : (LayoutInflater) -> GalnoRioFragmentResultBinding {
    override fun invoke(inflater: LayoutInflater): GalnoRioFragmentResultBinding {
        // Inflated with no parent and attachToRoot false, so the caller decides where the root
        // view goes.
        val view = inflater.inflate(2131558747, null, false)
        // id is updated before every lookup, so on failure it holds the ID that came back null.
        // For example, a missing third view leaves it at 2131362124.
        var id = 2131362104
        val view1 = com.bumptech.glide.d_2.l(2131362104, view) as AppCompatTextView?
        if (view1 != null) {
            id = 2131362105
            val view2 = com.bumptech.glide.d_2.l(2131362105, view) as ImageView?
            if (view2 != null) {
                id = 2131362124
                val view3 = com.bumptech.glide.d_2.l(2131362124, view) as AppCompatTextView?
                if (view3 != null) {
                    id = 2131362133
                    val view4 = com.bumptech.glide.d_2.l(2131362133, view) as AppCompatTextView?
                    if (view4 != null) {
                        id = 2131362593
                        val view5 = com.bumptech.glide.d_2.l(2131362593, view) as ImageView?
                        if (view5 != null) {
                            id = 2131362640
                            val view6 = com.bumptech.glide.d_2.l(2131362640, view) as ImageView?
                            if (view6 != null) {
                                return GalnoRioFragmentResultBinding(
                                    view as ConstraintLayout,
                                    view1,
                                    view2,
                                    view3,
                                    view4,
                                    view5,
                                    view6
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the stored ID into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
