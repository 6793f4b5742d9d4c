package holder

import android.graphics.Bitmap

/**
 * The background changer's shared bitmap: the cropper stores the cut-out here, the sticker screen
 * reads it and stores its capture for the preview screen, which saves it. Intents carry only the
 * keys, never the bitmap.
 */
object BitmapHolder {
    @JvmField
    var bitmap: Bitmap? = null

    /** The cropper's own working result; released when the cropper closes. */
    @JvmField
    var resultBitmap: Bitmap? = null
}
