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
import app.editor.filters.FilterItem
import com.helper.ads.library.core.utils.ConfigKeys

/** Shared collage/filter helpers: colour-scaled previews, background fitting and opening the result screen. */
object CollageShareUtils {
    var imgClickCount: Int = 0
    var txtClickCount: Int = 0
    var shapeClickCount: Int = 0

    /** Category 0 (the filter screens' first tab): the image unchanged, greyscale, muted, vivid, sepia, brighter, dimmer, pop. */
    val tab0Filters = arrayOf(
        FilterItem(1f, 1f, 1f, 1f), FilterItem(1f, 1f, 1f, 0f), FilterItem(1f, 1f, 1f, 0.5f), FilterItem(1f, 1f, 1f, 1.5f),
        FilterItem(1.2f, 1.05f, 0.85f, 0.6f), FilterItem(1.1f, 1.1f, 1.1f, 1f), FilterItem(0.85f, 0.85f, 0.85f, 1f), FilterItem(1f, 1f, 1f, 2f),
    )
    val tab1Filters = tintTab(1.3f, 1.1f, 0.8f)
    val tab2Filters = tintTab(0.8f, 1f, 1.3f)
    val tab3Filters = tintTab(1.35f, 0.9f, 1.05f)
    val tab4Filters = tintTab(1.05f, 1.35f, 0.75f)
    val tab5Filters = tintTab(0.85f, 1.1f, 1.4f)
    val tab6Filters = tintTab(1.35f, 1.2f, 0.6f)
    val tab7Filters = tintTab(0.8f, 1.3f, 1.1f)
    val tab8Filters = tintTab(1.15f, 0.8f, 1.35f)
    val tab9Filters = tintTab(1.4f, 1f, 0.6f)
    val tab10Filters = tintTab(0.7f, 1.2f, 1.25f)
    val tab11Filters = tintTab(1.4f, 0.95f, 0.85f)
    val tab12Filters = tintTab(1.05f, 1.15f, 0.7f)
    val tab13Filters = tintTab(0.9f, 1.05f, 1.3f, 0.6f)
    val tab14Filters = tintTab(1.25f, 0.75f, 1.1f)
    val tab15Filters = tintTab(1f, 1f, 1f, 0.2f)

    /** The filter pages by category id, in tab order. */
    val optionGroups: List<Pair<Int, Array<FilterItem>>> = listOf(
        tab0Filters, tab1Filters, tab2Filters, tab3Filters, tab4Filters, tab5Filters, tab6Filters, tab7Filters,
        tab8Filters, tab9Filters, tab10Filters, tab11Filters, tab12Filters, tab13Filters, tab14Filters, tab15Filters,
    ).mapIndexed { id, filters -> id to filters }

    /** The list a filter screen opens with (category 0). */
    val filters: Array<FilterItem> get() = tab0Filters

    /** Eight filters stepping evenly from no change to the full channel scales and saturation given. */
    private fun tintTab(red: Float, green: Float, blue: Float, saturation: Float = 1f) = Array(8) { i ->
        val t = (i + 1) / 8f
        FilterItem(1f + (red - 1f) * t, 1f + (green - 1f) * t, 1f + (blue - 1f) * t, 1f + (saturation - 1f) * t)
    }

    /** Draws src stretched to width x height (with paint, if given) into a new bitmap. */
    fun scaleBitmap(src: Bitmap, width: Int, height: Int, paint: Paint?): Bitmap {
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(out).drawBitmap(src, null, Rect(0, 0, width, height), paint)
        return out
    }

    /** Shows bitmap in target with its saturation set, then its red, green and blue channels scaled, as the filter thumbnails draw it. */
    fun applyColorFilter(red: Float, green: Float, blue: Float, bitmap: Bitmap, target: ImageView, saturation: Float = 1f) {
        val matrix = ColorMatrix()
        matrix.setSaturation(saturation)
        matrix.postConcat(ColorMatrix().apply { setScale(red, green, blue, 1f) })
        val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(matrix)
        Canvas(out).drawBitmap(bitmap, 0f, 0f, paint)
        target.setImageBitmap(out)
    }

    /** The collage filter screen's preview: its offsetX/offsetY/angle are the red/green/blue scales and zoom the saturation, as its thumbnails draw them. */
    fun applyFilter(offsetX: Float, offsetY: Float, angle: Float, bitmap: Bitmap, target: ImageView) =
        applyColorFilter(offsetX, offsetY, angle, bitmap, target, lib.module.collagemodule.FilterCollageActivity.zoom)

    /** Opens the result screen on the saved image. */
    fun openResult(activity: Activity, uri: String, keys: ConfigKeys?, type: DirectoryType) {
        val intent = Intent().setClassName(activity, "lib.module.photocore.ShowImageActivity")
        intent.putExtra("KEY_EXTRA_SAVED_IMAGE_URI_STR", uri)
        intent.putExtra("EXTRA_KEY_DIRECTORY_TYPE", type)
        intent.putExtra(ConfigKeys.EXTRA_KEY, keys)
        activity.startActivity(intent)
    }
}
