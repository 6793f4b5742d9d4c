package app.flipview

import com.solviren.hdphotoeditor.R
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Sticker frame: the subclass's main view inside a border, with a remove button (top left), a
 * flip button (top right) and a scale handle (bottom right). Dragging the sticker moves it; dragging the handle
 * sizes the sticker by the handle's distance from its centre and turns it by the handle's angle about it.
 */
abstract class ControlPanelView(context: Context) : FrameLayout(context) {

    fun interface RemoveListener {
        fun onRemoved()
    }

    var removeListener: RemoveListener? = null

    abstract fun getMainView(): android.view.View

    /** A tap on the sticker selects it: [listener] runs (the screen hides every sticker's handles), then this one's show. */
    fun setOnSelectListener(listener: Runnable) = setOnClickListener { listener.run(); setControlItemsHidden(false) }

    /** Hides or shows the border and the buttons; the main view stays. */
    fun setControlItemsHidden(hidden: Boolean) {
        for (i in 1 until childCount) getChildAt(i).visibility = if (hidden) GONE else VISIBLE
    }

    init {
        val button = (context.resources.displayMetrics.density * 30).toInt()
        // A sticker's own size (100 dp, its image inside the handles' margins), centred where it is added.
        val size = (context.resources.displayMetrics.density * 100).toInt()
        layoutParams = LayoutParams(size, size, Gravity.CENTER)
        val inner = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        inner.setMargins(button / 2, button / 2, button / 2, button / 2)
        addView(getMainView(), inner)
        addView(BorderView(this as FlipImageView, context), LayoutParams(inner))
        addView(ImageView(context).apply {
            tag = "iv_delete"
            id = R.id.sticker_remove
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            setOnClickListener(ViewActionListener(this@ControlPanelView as FlipImageView, 0))
        }, LayoutParams(button, button, Gravity.TOP or Gravity.START))
        addView(ImageView(context).apply {
            tag = "iv_flip"
            id = R.id.sticker_flip
            setImageResource(android.R.drawable.ic_menu_rotate)
            setOnClickListener(ViewActionListener(this@ControlPanelView as FlipImageView, 1))
        }, LayoutParams(button, button, Gravity.TOP or Gravity.END))
        addView(ImageView(context).apply {
            tag = "iv_scale"
            id = R.id.sticker_scale
            setImageResource(android.R.drawable.ic_menu_crop)
            setOnTouchListener { _, event -> scaleTouch(event) }
        }, LayoutParams(button, button, Gravity.BOTTOM or Gravity.END))
    }

    private var lastX = 0f
    private var lastY = 0f
    private var startSpan = 0f
    private var startAngle = 0f
    private var startWidth = 0
    private var startHeight = 0

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            translationX += event.rawX - lastX
            translationY += event.rawY - lastY
        }
        lastX = event.rawX
        lastY = event.rawY
        super.onTouchEvent(event) // a tap that stays within the touch slop still clicks (selects the sticker)
        return true
    }

    private fun scaleTouch(event: MotionEvent): Boolean {
        // The centre on screen: the sticker sizes and turns about it, so it stays put while the handle moves.
        val at = IntArray(2).also { (parent as View).getLocationOnScreen(it) }
        val dx = event.rawX - (at[0] + left + translationX + width / 2f)
        val dy = event.rawY - (at[1] + top + translationY + height / 2f)
        val angle = Math.toDegrees(atan2(dy, dx).toDouble()).toFloat()
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            startSpan = hypot(dx, dy)
            startAngle = angle - rotation
            startWidth = width
            startHeight = height
        } else if (event.actionMasked == MotionEvent.ACTION_MOVE && startSpan > 0f) {
            val ratio = hypot(dx, dy) / startSpan
            layoutParams = layoutParams.apply { width = (startWidth * ratio).toInt(); height = (startHeight * ratio).toInt() }
            rotation = angle - startAngle
        }
        return true
    }
}
