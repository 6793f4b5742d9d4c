package touch

import android.view.MotionEvent

/**
 * Keeps the positions of the first two fingers of the current gesture and their positions at the
 * event before. When a finger goes down or up, previous is set equal to pointers, so that change
 * gives no movement.
 */
class TouchTracker {
    val pointers = arrayOfNulls<Vec2>(2)
    val previous = arrayOfNulls<Vec2>(2)

    fun update(event: MotionEvent) {
        for (i in pointers.indices) previous[i] = pointers[i]
        val lifted = when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> -2
            MotionEvent.ACTION_POINTER_UP -> event.actionIndex
            else -> -1
        }
        var slot = 0
        for (i in 0 until event.pointerCount) {
            if (lifted == -2 || i == lifted || slot == pointers.size) continue
            pointers[slot++] = Vec2(event.getX(i), event.getY(i))
        }
        while (slot < pointers.size) pointers[slot++] = null
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP ->
                for (i in pointers.indices) previous[i] = pointers[i]
        }
    }
}
