/*
 * Applies a finished CropResult to the cropping view, if the view is still there and the scope is
 * active, and otherwise recycles the result's bitmap.
 */
package app.cropper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class CropResultDeliveryCoroutine(
    private val loader: CropBitmapLoader,
    private val result: CropResult
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        var isDelivered = false
        if (scope.isActive) {
            val cropView = loader.cropImageViewRef.get()
            if (cropView != null) {
                // Clearing the job before updating the loading state lets the view see that no
                // load is pending.
                cropView.bitmapLoadingJob = null
                cropView.updateLoadingState()
                val error = result.error
                // An error result changes only the loading state. The view keeps its old bitmap
                // and orientation.
                if (error == null) {
                    val degrees = result.degreesRotated
                    cropView.degreesRotated = degrees
                    cropView.flipHorizontally = result.flipHorizontally
                    cropView.flipVertically = result.flipVertically
                    val uri = result.uri
                    val sampleSize = result.loadSampleSize
                    // The rotation is set on the view first and then passed to setBitmap along
                    // with the URI and sample size.
                    cropView.setBitmap(result.bitmap, 0, uri, sampleSize, degrees)
                }
                // An error result also counts as delivered, and its bitmap is null anyway, so
                // nothing is recycled.
                isDelivered = true
            }
        }
        // A result nobody received would leak its bitmap.
        if (!isDelivered) {
            val bitmap = result.bitmap
            bitmap?.recycle()
        }
    }
}
