/*
 * Dims with its background and cuts a rounded hole of radius 24 before its children draw, so
 * labels on top stay visible.
 */
package spotlightview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.widget.FrameLayout

/** The dimmed overlay of a spotlight: its background colour with a clear hole around [hole]. */
class SpotlightView(context: Context) : FrameLayout(context) {
    var hole: RectF? = null
        set(value) { field = value; invalidate() }

    private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    init {
        setWillNotDraw(false)
        // Drawing into its own software layer makes CLEAR erase to transparent pixels, so what
        // lies under the overlay shows through the hole.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun dispatchDraw(canvas: Canvas) {
        hole?.let { canvas.drawRoundRect(it, 24f, 24f, clear) }
        super.dispatchDraw(canvas)
    }
}
