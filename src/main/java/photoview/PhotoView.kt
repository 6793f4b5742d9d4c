package photoview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.FrameLayout

/** The collage's top layer (texts put over the photos); exported as a transparent bitmap. */
class PhotoView(context: Context) : FrameLayout(context) {

    /** The layer drawn at scale times its size. */
    fun exportBitmap(scale: Float): Bitmap? {
        val bitmap = Bitmap.createBitmap(
            maxOf(1, (width * scale).toInt()), maxOf(1, (height * scale).toInt()), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.scale(scale, scale)
        draw(canvas)
        return bitmap
    }
}
