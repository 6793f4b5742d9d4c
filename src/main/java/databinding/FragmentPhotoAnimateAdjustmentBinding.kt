/*
 * Binds the photo animate adjustment screen: close and done buttons, a preview image and
 * thumbnail, the list of animation styles, a create button, a ViewSwitcher, plain preview and
 * overlay views, a media3 PlayerView and a stroked card. Both inflate overloads end in bind, which
 * casts the root to LinearLayout and passes each findViewById result to the constructor without
 * checking it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ViewSwitcher
import androidx.media3.ui.PlayerView
import com.google.android.material.card.MaterialCardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/** Binding of layout photo_animate_adjustment (photo preview and the animation styles). */
class FragmentPhotoAnimateAdjustmentBinding(
    private val rootView: LinearLayout,
    val btnClose: ImageButton,
    val btnDoneTop: Button,
    val ivPreview: ImageView,
    val thumbnail: ImageView,
    val recyclerAnimateApp: RecyclerView,
    val btnCreate: Button,
    val btnDoneBottom: Button,
    val switcher: ViewSwitcher,
    val previewView: View,
    val playerView: PlayerView,
    val overlayView: View,
    val strokeCard: MaterialCardView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentPhotoAnimateAdjustmentBinding = inflate(inflater, null, false)

        /**
         * parent feeds layout params to the inflater; adding happens only if attachToParent is
         * true and parent is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPhotoAnimateAdjustmentBinding {
            val root = inflater.inflate(R.layout.photo_animate_adjustment, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * previewView and overlayView are fetched as plain View, so any view class with those ids
         * fits; the other lookups take the stricter type of their parameter, and a missing one
         * fails the non-null check.
         */
        @JvmStatic
        fun bind(root: View): FragmentPhotoAnimateAdjustmentBinding = FragmentPhotoAnimateAdjustmentBinding(
            root as LinearLayout,
            root.findViewById(R.id.btnClose),
            root.findViewById(R.id.btnDoneTop),
            root.findViewById(R.id.ivPreview),
            root.findViewById(R.id.thumbnail),
            root.findViewById(R.id.recyclerAnimateApp),
            root.findViewById(R.id.btnCreate),
            root.findViewById(R.id.btnDoneBottom),
            root.findViewById(R.id.switcher),
            root.findViewById(R.id.previewView),
            root.findViewById(R.id.playerView),
            root.findViewById(R.id.overlayView),
            root.findViewById(R.id.strokeCard),
        )
    }
}
