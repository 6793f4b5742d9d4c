package photo

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF

/**
 * A photo place in a collage template. bound is a fraction of the whole collage; points trace the
 * slot's outline as fractions of bound. photoPath is the image shown in it.
 */
class PhotoSlot {
    var index: Int = 0
    val bound = RectF()
    val points = ArrayList<PointF>()
    var photoPath: String? = null
    var fitType: Int = 0
    var shapeType: Int = 0
    /** Outline cut from the slot's edge, placed at edgeBound (fractions of bound); centred on the horizontal/vertical edge. */
    var edgePath: Path? = null
    var edgeBound: RectF? = null
    var edgeHorizontal: Boolean = false
    var edgeVertical: Boolean = false
    /** Outline cut out of (or, with cutoutOverlay, drawn over) the slot, placed at cutoutBound. */
    var hasCutout: Boolean = false
    var cutoutPath: Path? = null
    var cutoutBound: RectF? = null
    var cutoutOverlay: Boolean = false
    var cutoutCentered: Boolean = false
}
