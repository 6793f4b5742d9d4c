/*
 * Decodes the loader's image at a reduced sample size, applies its EXIF orientation and builds a
 * CropResult, which CropResultDeliveryCoroutine then applies on the main dispatcher. The scope is
 * checked before and after the decode. An exception from decoding or rotation is caught and
 * delivered as a result that carries the exception instead of a bitmap.
 */
package app.cropper

import androidx.exifinterface.media.ExifInterface
import app.imageutils.BitmapDecoder
import app.imageutils.OrientationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class BitmapLoadCoroutine(
    private val loader: CropBitmapLoader
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // If the loader was cancelled before the work started, this returns with no decode and
            // no delivery.
            if (!scope.isActive) {
                return
            }
            val decoded = BitmapDecoder.decodeSampledBitmap(
                loader.context,
                loader.uri,
                loader.maxWidth,
                loader.maxHeight
            )
            // This second check skips EXIF reading and delivery when cancellation happened during
            // the decode.
            if (!scope.isActive) {
                return
            }
            val bitmap = decoded.bitmap
            // Missing or unreadable EXIF data leaves the bitmap unrotated.
            val exif = try {
                loader.context.contentResolver.openInputStream(loader.uri)?.use { stream ->
                    ExifInterface(stream)
                }
            } catch (e: Throwable) {
                null
            }
            val orientation = if (exif != null) {
                BitmapDecoder.rotateBitmapByExif(bitmap, exif)
            } else {
                // Without EXIF data, the result reports zero degrees and no flips for the decoded
                // bitmap.
                OrientationResult(bitmap, 0, false, false)
            }
            val cropResult = CropResult(
                loader.uri,
                orientation.bitmap,
                decoded.sampleSize,
                orientation.degreesRotated,
                orientation.flipHorizontally,
                orientation.flipVertically,
                null
            )
            // Delivery touches the view, so it switches to the main dispatcher.
            withContext(Dispatchers.Main) {
                CropResultDeliveryCoroutine(loader, cropResult).invoke(this)
            }
        } catch (exception: Exception) {
            // Error results carry no bitmap and a zero sample size and rotation, so delivery only
            // clears the view's loading state.
            val cropResult = CropResult(
                loader.uri,
                null,
                0,
                0,
                false,
                false,
                exception
            )
            withContext(Dispatchers.Main) {
                CropResultDeliveryCoroutine(loader, cropResult).invoke(this)
            }
        }
    }
}
