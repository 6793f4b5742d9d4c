/*
 * Draws one bitmap that the user can drag with one finger and scale or rotate with two. setBitmap
 * stores the bitmap and its size and only then attaches the touch listener, so nothing is drawn or
 * moved before it is called. onTouch feeds each event to TouchTracker, updates translation, scale
 * and rotation from the current and previous pointer positions, then invalidates. onDraw centres
 * the bitmap on its first draw and rebuilds the matrix from those three values every time.
 */
package lib.module.selvizo.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import geometry.IntRanges
import kotlin.math.atan2
import touch.TouchTracker
import touch.Vec2
import vectors.subtractPoints

class SandboxView(context: Context?, attrs: AttributeSet?) : View(context, attrs), View.OnTouchListener {
    private var bitmap: Bitmap? = null
    /**
     * Set to the bitmap's size by setBitmap and used to put the bitmap's centre on the origin.
     */
    var _width = 1
    var _height = 1
    /**
     * Stays false until the first draw with a bitmap; the view centre is applied once, and later
     * drags are kept.
     */
    private var initialized = false

    private val matrix = Matrix()
    private val translation = Vec2(0)
    private var scale = 1f
    private var rotation = 0f

    private val touchTracker = TouchTracker()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bmp = bitmap ?: return

        if (!initialized) {
            // Initialize translation to center the bitmap
            val viewWidth = width
            val viewHeight = height
            // For example, a 1081 x 1920 view gives a translation of (540, 960), since the integer
            // division drops the remainder.
            translation.x = (viewWidth / 2).toFloat()
            translation.y = (viewHeight / 2).toFloat()
            initialized = true
        }

        // Apply transformations
        val paint = Paint()
        // The matrix is rebuilt from scratch on each draw. The post calls apply in order, so
        // rotation and scale happen around the bitmap centre. For example, the centre (100, 50) of
        // a 200 x 100 bitmap goes to (0, 0) and ends at the translation.
        matrix.reset()

        // Center the bitmap on the origin
        matrix.postTranslate(-_width / 2.0f, -_height / 2.0f)

        // Apply rotation
        val degrees = (rotation * 180.0 / Math.PI).toFloat()
        matrix.postRotate(degrees)

        // Apply scaling
        matrix.postScale(scale, scale)

        // Move the bitmap to the desired position
        matrix.postTranslate(translation.x, translation.y)

        canvas.drawBitmap(bmp, matrix, paint)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        try {
            touchTracker.update(event)

            val pointerCount = touchTracker.pointers.count { it != null }

            if (pointerCount == 1) {
                // Single-touch move
                val p1 = touchTracker.pointers[0]
                val delta = if (p1 != null) {
                    // With no previous position for slot 0, the delta is zero, so a new touch does
                    // not make the image jump.
                    val p0 = touchTracker.previous[0] ?: p1
                    Vec2(p1.x - p0.x, p1.y - p0.y)
                } else Vec2(0)
                translation.x += delta.x
                translation.y += delta.y
            } else if (touchTracker.pointers.count { it != null } == 2) {
                // Multi-touch zoom and rotate
                val cur = subtractPoints(touchTracker.pointers[0], touchTracker.pointers[1])
                // Without both previous points, prev equals cur, so the scale ratio is 1 and the
                // rotation does not change.
                val prev = if (touchTracker.previous[0] != null && touchTracker.previous[1] != null) {
                    subtractPoints(touchTracker.previous[0], touchTracker.previous[1])
                } else {
                    subtractPoints(touchTracker.pointers[0], touchTracker.pointers[1])
                }
                val curLength = cur.length()
                val prevLength = prev.length()

                // Skipping a zero previous length avoids dividing by zero. Otherwise, a pointer
                // gap that grows from 100 to 150 multiplies scale by 1.5.
                if (prevLength != 0f) {
                    scale *= curLength / prevLength
                }

                val curDir = IntRanges.normalize(cur)
                val prevDir = IntRanges.normalize(prev)
                // If the gap's angle goes from 0 to π/4, this subtracts (0 - π/4), so rotation
                // grows by π/4.
                rotation -= (atan2(prevDir.y.toDouble(), prevDir.x.toDouble()) -
                        atan2(curDir.y.toDouble(), curDir.x.toDouble())).toFloat()
            }

            invalidate()
        } catch (e: Throwable) {
            // Touch handling errors are ignored
        }
        // Returning true keeps the rest of the gesture coming to this listener, even after an
        // ignored error.
        return true
    }

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        try {
            _width = bitmap.width
            _height = bitmap.height
            invalidate()
            // The touch listener is attached only here, so touches have no effect until a bitmap
            // is set.
            setOnTouchListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
