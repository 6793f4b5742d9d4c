/*
 * Receives a Bitmap loaded through Glide, shows it in the fragment's previewSource and reshapes
 * the layout so the photo view takes the bitmap's proportions. The preview frame is then pinned
 * edge to edge onto the photo view, so the frame covers exactly the photo area. The method ends by
 * setting loadingLiveData to true.
 */
package app.ixvenix.args

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import com.example.hairandbeardmodule.ui.IxveNixPreviewFragment
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class PreviewImageTarget(
    private val fragment: IxveNixPreviewFragment
) : CustomTarget<Bitmap>() {
    /**
     * Clearing the load leaves previewSource and the layout untouched.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    /**
     * The style's bitmap goes on the sticker; the photo takes the bitmap's aspect ratio.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bitmap: Bitmap = resource

        fragment.previewSource?.apply {
            setImageBitmap(bitmap)
        }

        // Clone constraint from the ConstraintLayout
        val set = ConstraintSet()
        // Cloning keeps every other view's constraints, so only the entries changed below differ.
        // For a 1080x1920 bitmap the ratio string is "W,1080:1920", so the width is derived from
        // the height at that ratio.
        set.clone(fragment.binding!!.constraintRoot)

        // Set aspect ratio for the preview ImageView using the bitmap resource
        set.getConstraint((fragment.binding!!.previewImage as ImageView).id).layout.dimensionRatio =
            "W," + bitmap.width + ":" + bitmap.height // Set aspect ratio

        // The numbers are ConstraintSet side constants: 3 TOP, 6 START, 7 END and 4 BOTTOM. Each
        // side of the frame is tied to the same side of the photo view.
        set.connect((fragment.binding!!.previewFrame as FrameLayout).id, 3, (fragment.binding!!.previewImage as ImageView).id, 3)
        set.connect((fragment.binding!!.previewFrame as FrameLayout).id, 6, (fragment.binding!!.previewImage as ImageView).id, 6)
        set.connect((fragment.binding!!.previewFrame as FrameLayout).id, 7, (fragment.binding!!.previewImage as ImageView).id, 7)
        set.connect((fragment.binding!!.previewFrame as FrameLayout).id, 4, (fragment.binding!!.previewImage as ImageView).id, 4)
        // Apply the changes
        set.applyTo(fragment.binding!!.constraintRoot)

        // Drops any ConstraintSet kept on the root, leaving the constraints that applyTo wrote
        // into the children's layout params.
        fragment.binding!!.constraintRoot.setConstraintSet(null)

        // Request layout
        fragment.binding!!.constraintRoot.requestLayout()

        fragment.loadingLiveData.value = true
        Log.d("AspectRatio", "Image aspect ratio: ${bitmap.width} ${bitmap.height}")
    }
}
