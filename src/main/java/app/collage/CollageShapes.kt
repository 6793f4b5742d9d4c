package app.collage

import android.graphics.Path
import kotlin.math.cos
import kotlin.math.sin

/** Cut-out outlines for collage slots, drawn in a size x size box moved down by top. */
object CollageShapes {
    /** A regular hexagon across the box (the original outline is unknown; a guess). */
    fun buildShape(path: Path, size: Float, top: Float) {
        val r = size / 2
        for (i in 0 until 6) {
            val a = Math.PI / 3 * i
            val x = r + r * cos(a).toFloat()
            val y = top + r + r * sin(a).toFloat()
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
    }
}
