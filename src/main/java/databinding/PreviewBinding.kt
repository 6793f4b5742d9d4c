package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.R

/**
 * Binding of layout face_swap_result (the face swap result with its watermark, save and share).
 * The save button is read under two names: btnSave by the screen, saveButton by its image loader.
 */
class PreviewBinding(
    private val rootView: LinearLayout,
    @JvmField val previewImage: ImageView,
    @JvmField val constraintLayoutWatermark: FrameLayout,
    @JvmField val buttonRemove: Button,
    @JvmField val btnSave: Button,
    @JvmField val shareButton: Button,
) : ViewBinding {
    @JvmField val saveButton: Button = btnSave

    /** The frame that takes the image's ratio (ImageLoadListener's face swap kind); this layout has none yet, so that kind leaves it. */
    @JvmField val resultFrame: View? = null

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PreviewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PreviewBinding {
            val root = inflater.inflate(R.layout.face_swap_result, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): PreviewBinding = PreviewBinding(
            root as LinearLayout,
            root.findViewById(R.id.previewImage),
            root.findViewById(R.id.constraintLayoutWatermark),
            root.findViewById(R.id.buttonRemove),
            root.findViewById(R.id.btnSave),
            root.findViewById(R.id.shareButton),
        )
    }
}
