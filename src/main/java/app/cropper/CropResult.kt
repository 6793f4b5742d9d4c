/*
 * An immutable outcome of one load: either a rotated bitmap with its sample size and flips, or a
 * null bitmap with the error.
 */
package app.cropper

import android.graphics.Bitmap
import android.net.Uri

internal data class CropResult(
    val uri: Uri,
    val bitmap: Bitmap?,
    val loadSampleSize: Int,
    val degreesRotated: Int,
    val flipHorizontally: Boolean,
    val flipVertically: Boolean,
    val error: Exception?
) {

    /**
     * The text begins with "Result" rather than the class name.
     */
    override fun toString(): String {
        return "Result(uri=$uri, bitmap=$bitmap, loadSampleSize=$loadSampleSize, degreesRotated=$degreesRotated" +
            ", flipHorizontally=$flipHorizontally, flipVertically=$flipVertically, error=$error)"
    }
}
