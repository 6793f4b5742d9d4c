/*
 * Wraps the request-feature alert's views, a LinearLayout root plus a background layout, image,
 * message text and OK button, so dialog code can fill and wire them by property. Both inflate
 * overloads feed bind, which casts the root and looks up the four children with findViewById.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout alert_dialog_request_feature (the "request sent" alert). */
class AlertDialogRequestFeatureBinding(
    private val rootView: LinearLayout,
    val layoutBackground: LinearLayout,
    val ivFeature: ImageView,
    val tvMessage: TextView,
    val btnOk: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AlertDialogRequestFeatureBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AlertDialogRequestFeatureBinding {
            val root = inflater.inflate(R.layout.alert_dialog_request_feature, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a LinearLayout or the cast throws; findViewById matches the root itself
         * as well, and a missing id fails the constructor's non-null parameter check.
         */
        @JvmStatic
        fun bind(root: View): AlertDialogRequestFeatureBinding = AlertDialogRequestFeatureBinding(
            root as LinearLayout,
            root.findViewById(R.id.layoutBackground),
            root.findViewById(R.id.ivFeature),
            root.findViewById(R.id.tvMessage),
            root.findViewById(R.id.btnOk),
        )
    }
}
