/*
 * Builds a matrix that turns a photo upright from its EXIF orientation tag; a failed read or a
 * null stream falls back to ORIENTATION_NORMAL, which leaves the identity.
 */
package app.segment

import android.content.Context
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri

/** The rotation/flip that turns the photo upright, from its EXIF orientation (identity when unreadable). */
fun readOrientationMatrix(context: Context, uri: Uri): Matrix {
    val matrix = Matrix()
    val orientation = runCatching {
        context.contentResolver.openInputStream(uri)?.use {
            ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        }
    }.getOrNull() ?: ExifInterface.ORIENTATION_NORMAL
    // Orientations not listed, such as NORMAL, TRANSPOSE and TRANSVERSE, leave the matrix
    // unchanged. The rotations and flips act about the origin, so the result is not translated
    // back into positive coordinates here.
    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
    }
    return matrix
}
