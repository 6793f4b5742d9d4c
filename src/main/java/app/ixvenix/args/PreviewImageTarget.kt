package app.ixvenix.args

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import com.example.hairandbeardmodule.ui.IxveNixPreviewFragment
import constraints.ConstraintEditor
import loading.ImageTarget

class PreviewImageTarget(
    private val fragment: IxveNixPreviewFragment
) : ImageTarget() {
    override fun onLoadCleared(placeholder: Drawable?) {}

    /**
     * Any resource that is not a Bitmap throws ClassCastException.
     */
    override fun onResourceReady(resource: Any) {
        val bitmap: Bitmap = resource as Bitmap

        fragment.previewSource?.apply {
            setImageBitmap(bitmap)
        }

        // Clone constraint from the ConstraintLayout
        val set = ConstraintEditor()
        set.cloneFrom(fragment.binding!!.constraintRoot)

        // Set aspect ratio for the preview ImageView using the bitmap resource
        set.constraintFor((fragment.binding!!.previewImage as ImageView).id).layout.dimensionRatio =
            "W," + bitmap.width + ":" + bitmap.height // Set aspect ratio

        set.connect((fragment.binding!!.previewFrame as FrameLayout).id, 3, 3)
        set.connect((fragment.binding!!.previewFrame as FrameLayout).id, 6, 6)
        set.connect((fragment.binding!!.previewFrame as FrameLayout).id, 7, 7)
        set.connect((fragment.binding!!.previewFrame as FrameLayout).id, 4, 4)
        // Apply the changes
        set.applyTo(fragment.binding!!.constraintRoot)

        fragment.binding!!.constraintRoot.setConstraintSet(null)

        // Request layout
        fragment.binding!!.constraintRoot.requestLayout()

        // true is posted only after the new constraints are applied and layout is requested.
        fragment.loadingLiveData.k(true)
        Log.d("AspectRatio", "Image aspect ratio: ${bitmap.width} ${bitmap.height}")
    }
}
