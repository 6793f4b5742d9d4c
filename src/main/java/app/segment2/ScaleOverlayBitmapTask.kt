/*
 * Builds an ARGB bitmap from a pixel array, scales it to the overlay view, and installs it as the
 * overlay's bitmap, recycling the previous one. IMAGE and VIDEO modes fit the whole mask inside
 * the view, while LIVE_STREAM fills the view and may overflow one side. Any exception is logged,
 * and the overlay then keeps its old bitmap. The function is marked suspend but contains no
 * suspension points.
 */
package app.segment2

import android.graphics.Bitmap
import android.util.Log
import com.example.haircolormoduletemp.utils.OverlayView
import com.google.mediapipe.tasks.vision.core.RunningMode

class ScaleOverlayBitmapTask(
    private val pixels: IntArray,
    private val width: Int,
    private val height: Int,
    private val overlayView: OverlayView,
) {
    suspend fun run() {
        try {
            // Create Bitmap from pixels
            val bmp = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)

            // Determine scale factor
            val scaleFactor = when (overlayView.runningMode) {
                // For example, a 1080x1920 view and a 512x512 mask give min(2.109, 3.75), so the
                // mask is scaled to 1080x1080.
                RunningMode.IMAGE,
                RunningMode.VIDEO ->
                    Math.min(
                        overlayView.width * 1f / width,
                        overlayView.height * 1f / height
                    )

                // With the same numbers, max picks 3.75, giving 1920x1920, so the mask covers the
                // full height and overflows the width.
                RunningMode.LIVE_STREAM ->
                    Math.max(
                        overlayView.width * 1f / width,
                        overlayView.height * 1f / height
                    )
            }

            // Calculate scaled width and height
            val scaledWidth = (width * scaleFactor).toInt()
            val scaledHeight = (height * scaleFactor).toInt()

            // Validate dimensions before scaling
            if (scaledWidth > 0 && scaledHeight > 0) {
                // The old bitmap is freed before the swap, so nothing may keep drawing a reference
                // to it after this point.
                overlayView.bitmap?.takeIf { !it.isRecycled }?.recycle()

                // Passing filter=false gives nearest-neighbour scaling, which keeps the category
                // mask edges hard.
                overlayView.bitmap = Bitmap.createScaledBitmap(bmp, scaledWidth, scaledHeight, false)
            } else {
                Log.e("Error", "Invalid width or height for Bitmap.createScaledBitmap")
            }

        } catch (e: Exception) {
            Log.d("error_hair_color", "Overlay View Error to create bitmap")

        }
    }
}
