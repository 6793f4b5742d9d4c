/*
 * Draws one cut-out bitmap as a movable sticker. All placement is kept in a single Matrix. It is
 * set to a centred 80% fit on the first draw after each setImage, and after that it is changed
 * only by touch gestures. onDraw concatenates the matrix and draws the bitmap, or a circle filled
 * through a bitmap shader. In edit mode it maps the bitmap's bounds through the matrix to draw a
 * frame in view coordinates. The screen is told which sticker was touched, and the screen decides
 * which one is in edit mode.
 */
package editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

/**
 * The background changer's cut-out sticker: the bitmap (round when circle is set) is drawn fitted
 * in the middle; one finger moves it, two fingers scale and rotate it. While in edit a frame is
 * drawn around it. A touch tells the listener (onEdit), so the screen can switch edit between
 * stickers.
 */
class StickerView(context: Context) : View(context) {

    /**
     * Of these callbacks, this view itself calls only onEdit, at the start of each touch.
     */
    interface OperationListener {
        fun onDeleteClick()
        fun onEdit(stickerView: StickerView)
        fun onTop(stickerView: StickerView)
    }

    /**
     * Null means nothing is drawn and touches still move the empty matrix.
     */
    private var bitmap: Bitmap? = null
    private var circle = false
    /**
     * This matrix maps bitmap pixels to view pixels, and every gesture is applied to it with post
     * operations, so each step happens in view space.
     */
    private val matrix = Matrix()
    /**
     * A false value means the matrix must be reset to the centred fit at the next draw that has a
     * laid-out size.
     */
    private var placed = false
    private var inEdit = false
    private var listener: OperationListener? = null
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * The frame is outlined in white and drawn without the matrix, so its stroke stays 4px at any
     * zoom.
     */
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.WHITE
    }
    /**
     * These values give the last touch point of the one-finger drag, in view coordinates.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * These values give the two-finger baseline: the last spacing between the fingers and their
     * last angle in degrees.
     */
    private var lastDistance = 0f
    private var lastAngle = 0f

    fun setImage(bitmap: Bitmap?, circle: Boolean) {
        this.bitmap = bitmap
        this.circle = circle
        // For the round case the bitmap is drawn through a shader, not by drawBitmap. CLAMP fills
        // anything outside the bitmap with its edge pixels.
        bitmapPaint.shader = if (circle && bitmap != null)
            BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) else null
        // A new image is re-fitted on the next draw, and any earlier moves are dropped.
        placed = false
        invalidate()
    }

    fun setOperationListener(listener: OperationListener?) {
        this.listener = listener
    }

    fun setInEdit(inEdit: Boolean) {
        this.inEdit = inEdit
        invalidate()
    }

    private fun placeIfNeeded(bmp: Bitmap) {
        // The method waits until layout gives a size, because fitting against 0 would produce a
        // scale of 0.
        if (placed || width == 0 || height == 0) return
        // The fit uses 80% of the tighter side. For example, a 1000x800 view with a 500x500 bitmap
        // gives min(1.6, 1.28) = 1.28, so the sticker is drawn 640px wide.
        val scale = min(width * 0.8f / bmp.width, height * 0.8f / bmp.height)
        matrix.reset()
        matrix.postScale(scale, scale)
        // The translation centres the scaled bitmap. In that example it moves by (1000-640)/2 =
        // 180 and (800-640)/2 = 80.
        matrix.postTranslate((width - bmp.width * scale) / 2f, (height - bmp.height * scale) / 2f)
        placed = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bmp = bitmap ?: return
        // A bitmap recycled elsewhere is skipped rather than drawn.
        if (bmp.isRecycled) return
        placeIfNeeded(bmp)
        canvas.save()
        // After this call, drawing happens in bitmap coordinates, so both the circle and the
        // bitmap use the bitmap's own size.
        canvas.concat(matrix)
        val bounds = RectF(0f, 0f, bmp.width.toFloat(), bmp.height.toFloat())
        if (circle) {
            // The radius is half the shorter side. A 400x300 bitmap gives a circle of radius 150
            // at (200,150), and the shader fills it with those same pixels.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), min(bounds.width(), bounds.height()) / 2f, bitmapPaint)
        } else {
            canvas.drawBitmap(bmp, 0f, 0f, bitmapPaint)
        }
        canvas.restore()
        if (inEdit) {
            // mapRect gives the axis-aligned box around the transformed bounds, so a rotated
            // sticker is framed by an upright rectangle that encloses it.
            matrix.mapRect(bounds)
            canvas.drawRect(bounds, framePaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Every new touch asks the screen to make this sticker the one in edit mode.
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                listener?.onEdit(this)
            }
            // The baseline is taken when the second finger lands, so the first move is measured
            // from there and not from a stale gesture.
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount >= 2) {
                lastDistance = distance(event)
                lastAngle = angle(event)
            }
            MotionEvent.ACTION_MOVE -> {
                // Only the first two pointers count; any extra fingers are ignored.
                if (event.pointerCount >= 2) {
                    val distance = distance(event)
                    val angle = angle(event)
                    val cx = (event.getX(0) + event.getX(1)) / 2f
                    val cy = (event.getY(0) + event.getY(1)) / 2f
                    // The size changes by the ratio of the spacings, about the midpoint between
                    // the fingers. For example, a spacing going from 100 to 120 scales by 1.2. The
                    // check on lastDistance avoids dividing by zero when the fingers start on the
                    // same spot.
                    if (lastDistance > 0f) matrix.postScale(distance / lastDistance, distance / lastDistance, cx, cy)
                    // The rotation turns by the change in angle. A jump across ±180 degrees gives
                    // a turn of about 360, which leaves the sticker looking unchanged.
                    matrix.postRotate(angle - lastAngle, cx, cy)
                    lastDistance = distance
                    lastAngle = angle
                } else {
                    matrix.postTranslate(event.x - lastX, event.y - lastY)
                    lastX = event.x
                    lastY = event.y
                }
                invalidate()
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // When one of two fingers lifts, the drag continues from the other finger's
                // position. Without this, the next one-finger move would jump by the distance
                // between the two fingers.
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
        }
        // Returning true keeps the later events of the gesture coming to this view, even when the
        // touch misses the sticker.
        return true
    }

    private fun distance(event: MotionEvent): Float =
        hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))

    /**
     * The angle is in degrees, measured from pointer 0 to pointer 1, to match what postRotate
     * expects.
     */
    private fun angle(event: MotionEvent): Float =
        Math.toDegrees(atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())).toFloat()
}
