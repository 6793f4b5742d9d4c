package photo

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
}
