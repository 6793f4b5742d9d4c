package geometry

import android.graphics.PointF
import photo.PhotoSlot

/** Helpers the inline collage templates build their slots with. */
object SlotBuilder {
    fun addPoint(x: Float, y: Float, points: MutableList<PointF>) {
        points.add(PointF(x, y))
    }

    /** Adds the finished slot to the list and hands back a fresh one for the next place. */
    fun appendSlot(list: MutableList<PhotoSlot>, slot: PhotoSlot): PhotoSlot {
        list.add(slot)
        return PhotoSlot()
    }
}
