/*
 * Glide listener that, once the picked photo is decoded, publishes it as FaceFilter's shared
 * source and working bitmaps, gives the filter view the detected face's bounding box, and swaps
 * the loading layout for the filter view. onLoadFailed returns false, so Glide proceeds with its
 * normal failure handling. onResourceReady returns true, which tells Glide the listener consumed
 * the resource and the target is not set.
 */
package app.aging

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.mlkit.vision.face.Face
import com.lib.module.transformationaging.fragments.AgingFirstFragment
import com.lib.module.transformationaging.utils.FaceFilter

class AgingImageLoadListener(
    private val fragment: AgingFirstFragment,
    private val face: Face
) :
    RequestListener<Bitmap> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean = false
    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        val bitmap = resource
        val newWidth = bitmap.width
        val height = bitmap.height
        // The integer product is divided by the width as a float, so this always gives back the
        // original height. For example, 800x600 gives 480000 / 800f = 600, so the scaled bitmap
        // keeps the source size.
        val newHeight = (bitmap.width * height / (bitmap.width * 1f)).toInt()
        val scaledBitmap = Bitmap.createScaledBitmap(
            bitmap, newWidth,
            newHeight,
            true
        )
        val faceFilter = fragment.faceFilter
        if (faceFilter != null) {
            // These are static fields on FaceFilter, so every filter instance and the later
            // screens see the same bitmaps.
            FaceFilter.sourceBitmap = scaledBitmap
            FaceFilter.workingBitmap = Bitmap.createBitmap(scaledBitmap)

            // The bounding box comes from the ML Kit Face detected earlier and must match this
            // bitmap's coordinates. invalidate forces a redraw with the new box.
            faceFilter.faceBounds = face.boundingBox
            faceFilter.invalidate()
        }

        // This runs even when faceFilter is null. In that case the safe call does nothing, but the
        // root layout is still hidden.
        fragment.faceFilter?.visibility = View.VISIBLE
        fragment.rootLayout?.visibility = View.GONE
        return true
    }
}
