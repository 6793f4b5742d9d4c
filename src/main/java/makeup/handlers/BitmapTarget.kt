/*
 * Shows a loaded bitmap in the flip image view, then rebuilds the preview fragment's constraints
 * so the image holder keeps the bitmap's proportions and the overlay container is pinned to the
 * parent. Finally it bumps selectedPosition, so its observers run after the layout change.
 */
package makeup.handlers

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.constraintlayout.widget.ConstraintSet
import app.flipview.FlipImageView
import com.example.makeupmodule.ui.MakeUpPreviewFragment
import imageloading.ImageTarget

class BitmapTarget(
    private val imageView: FlipImageView,
    private val fragment: MakeUpPreviewFragment
) : ImageTarget() {
    override fun onResourceReady(resource: Any?) {
        // Throws if the loader delivers null or anything other than a Bitmap.
        val bitmap = resource as Bitmap
        with(imageView) {
            setImageBitmap(bitmap)
        }
        fragment.run {
            val layout = ConstraintSet()
            layout.clone(binding!!.constraintLayout)

            // For a 1080x1920 bitmap this sets "W,1080:1920", so the width follows the height at
            // that ratio; every binding!! here throws if the binding is null.
            layout.setDimensionRatio(binding!!.imageHolder.id, "W,${bitmap.width}:${bitmap.height}")

            layout.connect(binding!!.overlayContainer.id, 3, ConstraintSet.PARENT_ID, 3)
            layout.connect(binding!!.overlayContainer.id, 6, ConstraintSet.PARENT_ID, 6)
            layout.connect(binding!!.overlayContainer.id, 7, ConstraintSet.PARENT_ID, 7)
            layout.connect(binding!!.overlayContainer.id, 4, ConstraintSet.PARENT_ID, 4)
            layout.applyTo(binding!!.constraintLayout)

            Log.d("AspectRatio", "Image aspect ratio: ${bitmap.width} ${bitmap.height}")
            // If selectedPosition holds null it stays null.
            selectedPosition.value = selectedPosition.value?.plus(1)
        }
    }

    override fun onLoadCleared(p0: Drawable?) {
    }

}
