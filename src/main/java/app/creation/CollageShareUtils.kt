package app.creation

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.widget.ImageView
import com.helper.ads.library.core.utils.ConfigKeys

/** Shared collage/filter helpers: colour-scaled previews, background fitting and opening the result screen. */
object CollageShareUtils {
    var imgClickCount: Int = 0
    var txtClickCount: Int = 0
    var shapeClickCount: Int = 0

    /** Draws src stretched to width x height (with paint, if given) into a new bitmap. */
    fun scaleBitmap(src: Bitmap, width: Int, height: Int, paint: Paint?): Bitmap {
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(out).drawBitmap(src, null, Rect(0, 0, width, height), paint)
        return out
    }

    /** Shows bitmap in target with its red, green and blue channels scaled. */
    fun applyColorFilter(red: Float, green: Float, blue: Float, bitmap: Bitmap, target: ImageView) {
        val matrix = ColorMatrix()
        matrix.setScale(red, green, blue, 1f)
        val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(matrix)
        Canvas(out).drawBitmap(bitmap, 0f, 0f, paint)
        target.setImageBitmap(out)
    }

    /** The collage filter screen's preview: its offsetX/offsetY/angle are the red/green/blue scales, as its thumbnails draw them. */
    fun applyFilter(offsetX: Float, offsetY: Float, angle: Float, bitmap: Bitmap, target: ImageView) =
        applyColorFilter(offsetX, offsetY, angle, bitmap, target)

    /** Opens the result screen on the saved image. */
    fun openResult(activity: Activity, uri: String, keys: ConfigKeys?, type: DirectoryType) {
        val intent = Intent().setClassName(activity, "lib.module.photocore.ShowImageActivity")
        intent.putExtra("KEY_EXTRA_SAVED_IMAGE_URI_STR", uri)
        intent.putExtra("EXTRA_KEY_DIRECTORY_TYPE", type)
        intent.putExtra(ConfigKeys.EXTRA_KEY, keys)
        activity.startActivity(intent)
    }
}
