/*
 * Routes touch events for several unrelated views through one listener: the kind fixed at
 * construction picks a branch, and target is cast to the type that branch expects, so a mismatched
 * pairing throws ClassCastException on the first event. Kinds 0 and 1 forward to static helpers, 2
 * swaps pressed and normal views, 3 drives a tap timer on release, and 4 and 5 drag, resize and
 * rotate a view. Any other kind reacts only to presses. Drag and resize keep the last pointer
 * position on the target between events, so each move measures only the newest movement.
 */
package com.unity3d.ads.adplayer

import android.graphics.Rect
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.vungle.ads.internal.ui.view.MRAIDAdWidget
import resultview.ClickCounter
import lib.module.objectremovermodule.presentation.GalnoRioResultDialogFragment
import lib.module.photoeditor.fragments.PhotoEditorFragment
import taptimer.TapTimer
import dimension.DimensionUtils
import sticker.ClickTarget
import sticker.ImageLoadListener
import app.flipview.ControlPanelView
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.pow

// Shared touch listener; kind selects which target handles the event
class a_2(private val target: Any, private val kind: Int) : View.OnTouchListener {
    /**
     * The return value tells the framework whether the event was consumed; every branch returns
     * true except kind 3.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (kind) {
            // Returns whatever the target class's a function returns for this view and event.
            0 -> return AndroidWebViewContainer.a(target as AndroidWebViewContainer, view, motionEvent)
            1 -> return MRAIDAdWidget.a(target as MRAIDAdWidget, view, motionEvent)
            2 -> {
                view.performClick()
                val frag = target as GalnoRioResultDialogFragment
                // A press shows the pressed view and a release restores the normal one; moves and
                // cancels match neither branch and leave the current visibility as it is.
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    // The cast is to a nullable type, so a null binding turns both visibility
                    // changes into no-ops instead of failing.
                    val binding = frag.binding as ClickCounter?
                    binding?.normalView?.visibility = View.VISIBLE
                    binding?.pressedView?.visibility = View.GONE
                } else if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    val binding = frag.binding as ClickCounter?
                    binding?.normalView?.visibility = View.GONE
                    binding?.pressedView?.visibility = View.VISIBLE
                }
                return true
            }
            3 -> {
                val timer = target as TapTimer
                // Only releases are handled, and this listener returns false, so the UP arrives
                // here only if the view's own touch handling consumed the DOWN.
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    val delta = System.currentTimeMillis() - timer.lastTime
                    // A gap outside 0..300 ms clears ready before refresh runs. For example, a
                    // release 450 ms after the previous one is outside the range, while 200 ms
                    // keeps the value left by the last release. A negative gap also counts as
                    // outside.
                    if (delta !in 0L..300L) {
                        timer.ready = false
                    }
                    // refresh sees the ready value decided above; afterwards ready is set back to
                    // true and the timestamp moves to now for the next comparison.
                    timer.refresh()
                    timer.ready = true
                    timer.lastTime = System.currentTimeMillis()
                }
                return false
            }
            4 -> {
                val inst = target as ImageLoadListener
                // The tag is compared with equals, so the drag and resize paths need the views to
                // carry exactly these strings as tags; other tags fall through and the event is
                // still consumed.
                if (view.tag == "DraggableViewGroup") {
                    when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN -> {
                            Log.v("com.knef.stickerView", "sticker view action down")
                            // Raw screen coordinates are used because the view itself moves during
                            // the drag, so view-relative coordinates would shift under the finger.
                            inst.downX = motionEvent.rawX
                            inst.downY = motionEvent.rawY
                            inst.setControlItemsHidden(false)
                        }
                        MotionEvent.ACTION_UP -> Log.v("com.knef.stickerView", "sticker view action up")
                        MotionEvent.ACTION_MOVE -> {
                            Log.v("com.knef.stickerView", "sticker view action move")
                            // Offset since the previous event, not since the press. For example,
                            // an anchor at rawX 100 and a move to 130 shifts x by 30, and the
                            // anchor becomes 130.
                            val dx = motionEvent.rawX - inst.downX
                            val dy = motionEvent.rawY - inst.downY
                            inst.x = inst.x + dx
                            inst.y = inst.y + dy
                            inst.downX = motionEvent.rawX
                            inst.downY = motionEvent.rawY
                        }
                    }
                } else if (view.tag == "iv_scale") {
                    when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // The press on the scale handle records the rotation and touch point
                            // to start from, and the view's center in screen terms. The center is
                            // the view position plus the parent position plus half the size.
                            inst.startRotation = inst.rotation
                            Log.v("com.knef.stickerView", "iv_scale action down")
                            val x = inst.x
                            val y = inst.y
                            inst.touchX = motionEvent.rawX
                            inst.touchY = motionEvent.rawY
                            val itemWidth = inst.layoutParams.width
                            val itemHeight = inst.layoutParams.height
                            val x2 = motionEvent.rawX
                            val y2 = motionEvent.rawY
                            // Casting parent to View throws if the view is attached directly to a
                            // non-View parent.
                            val px = x + (inst.parent as View).x
                            inst.centerX = px + inst.width / 2f
                            // The platform status bar height is added to the vertical center to
                            // line it up with rawY. getIdentifier returns 0 when the dimen is
                            // absent, and the offset then falls back to 0.
                            val identifier = inst.resources.getIdentifier("status_bar_height", "dimen", "android")
                            val statusBarHeight = if (identifier > 0
                            ) inst.resources.getDimensionPixelSize(identifier).toDouble() else 0.0
                            val py = y.toDouble() + (inst.parent as View).y + statusBarHeight
                            inst.centerY = py + inst.height / 2f
                            // The angle from center to finger is in degrees in (-180, 180]; y
                            // grows downward, so a finger straight below the center gives 90.
                            inst.startAngle = (atan2(
                                motionEvent.rawY - inst.centerY,
                                (motionEvent.rawX - inst.centerX).toDouble()
                            ) * 180 / PI).toFloat()
                        }
                        MotionEvent.ACTION_UP -> Log.v("com.knef.stickerView", "iv_scale action up")
                        MotionEvent.ACTION_MOVE -> {
                            Log.v("com.knef.stickerView", "iv_scale action move")
                            val x2 = motionEvent.rawX
                            val y2 = motionEvent.rawY
                            var dy = 180.0
                            // Compares the direction of this step's finger movement with the
                            // direction from the center to the previous touch. Values near 0 mean
                            // the finger moved straight outward, and values near 180 mean it moved
                            // straight inward.
                            val angle_diff = abs(
                                atan2(
                                    (motionEvent.rawY - inst.touchY).toDouble(),
                                    (motionEvent.rawX - inst.touchX).toDouble()
                                ) - atan2(inst.touchY - inst.centerY, (inst.touchX - inst.centerX).toDouble())
                            ) * dy / PI
                            Log.v("com.knef.stickerView", "angle_diff: $angle_diff")
                            // length1 is the center-to-previous-touch distance and length2 the
                            // center-to-current-touch distance, so length2 > length1 means the
                            // finger moved away from the center.
                            val length1 = Math.sqrt(
                                (inst.centerX.toDouble() - inst.touchX).pow(
                                    2.0
                                ) + (inst.centerY.toDouble() - inst.touchY).pow(2.0)
                            )
                            dy = inst.centerY.toDouble()
                            val length2 = Math.sqrt(
                                (inst.centerX.toDouble() - motionEvent.rawX).pow(2.0) + (dy - motionEvent.rawY).pow(
                                    2.0
                                )
                            )
                            val dim = ImageLoadListener.defaultSize
                            // 100 dp in pixels; shrinking is allowed only while both sides exceed
                            // half of it, 50 dp.
                            val px = ClickTarget.dpToPx(inst.context, 100)
                            // Grows only for a roughly radial outward move. For example, with the
                            // previous touch 100 px right of center and the current one 110 px
                            // right and 2 px down, angle_diff is about 11°, so width and height
                            // each grow by round(max(10, 2)) = 10.
                            if (length2 > length1 && (angle_diff < 25.0f || abs(angle_diff - 180.0f) < 25.0f)) {
                                val offset = Math.round(
                                    max(
                                        abs(motionEvent.rawX - inst.touchX).toDouble(),
                                        abs(motionEvent.rawY - inst.touchY).toDouble()
                                    )
                                ).toDouble()
                                inst.layoutParams.width += offset.toInt()
                                inst.layoutParams.height += offset.toInt()
                            } else if (length2 < length1 && (angle_diff < 25.0f || abs(
                                    angle_diff - 180.0f
                                ) < 25.0f)
                            ) {
                                // The limit is checked before subtracting, so one step can end
                                // below it. For example, with a threshold of 150 px, a width of
                                // 160 and an offset of 20 leave 140.
                                if (inst.layoutParams.width > px / 2 && inst.layoutParams.height > px / 2) {
                                    val offset = Math.round(
                                        max(
                                            abs(motionEvent.rawX - inst.touchX).toDouble(),
                                            abs(motionEvent.rawY - inst.touchY).toDouble()
                                        )
                                    ).toDouble()
                                    inst.layoutParams.width -= offset.toInt()
                                    inst.layoutParams.height -= offset.toInt()
                                }
                            }
                            // Rotation follows the change in pointer angle since the press, added
                            // to the starting rotation. For example, startRotation 10, startAngle
                            // 45 and a current angle of 90 give 55. Kotlin's % keeps the sign, so
                            // the result lies in (-360, 360).
                            inst.angle = (atan2(
                                motionEvent.rawY - inst.centerY,
                                (motionEvent.rawX - inst.centerX).toDouble()
                            ) * 180 / PI).toFloat()
                            inst.rotation = (inst.angle - inst.startAngle + inst.startRotation) % 360f
                            Log.v("com.knef.stickerView", "getRotation(): " + inst.rotation)
                            // Resetting the reference point makes the next move's growth and angle
                            // test incremental.
                            inst.touchX = motionEvent.rawX
                            inst.touchY = motionEvent.rawY
                            // requestLayout makes the changed layoutParams take effect; setting
                            // width and height alone does not re-measure the view.
                            inst.postInvalidate()
                            inst.requestLayout()
                        }
                    }
                }
                return true
            }
            5 -> {
                val frag = target as ControlPanelView
                // Dragging and resizing happen only in edit mode; otherwise touches are read as
                // taps on the tag.
                if (frag.isEditMode) {
                    if (view.tag == "DraggableViewGroup") {
                        when (motionEvent.action) {
                            MotionEvent.ACTION_DOWN -> {
                                Log.v("d", "sticker view action down")
                                // Same incremental drag as kind 4, using the target's own sticker
                                // anchor fields.
                                frag.stickerDownX = motionEvent.rawX
                                frag.stickerDownY = motionEvent.rawY
                            }
                            MotionEvent.ACTION_UP -> {
                                Log.v("d", "sticker view action up")
                                frag.getGlobalVisibleRect(Rect())
                            }
                            MotionEvent.ACTION_MOVE -> {
                                Log.v("d", "sticker view action move")
                                val dx = motionEvent.rawX - frag.stickerDownX
                                val dy = motionEvent.rawY - frag.stickerDownY
                                frag.x = frag.x + dx
                                frag.y = frag.y + dy
                                frag.stickerDownX = motionEvent.rawX
                                frag.stickerDownY = motionEvent.rawY
                            }
                        }
                    } else if (view.tag == "iv_scale") {
                        when (motionEvent.action) {
                            // Stores the touch point and the screen-space center, including the
                            // status bar offset, for the move handler; unlike kind 4 it records no
                            // starting rotation or angle.
                            MotionEvent.ACTION_DOWN -> {
                                Log.v("d", "iv_scale action down")
                                val initx = frag.x
                                val inity = frag.y
                                frag.touchX = motionEvent.rawX
                                frag.touchY = motionEvent.rawY
                                val itemWidth = frag.layoutParams.width
                                val itemHeight = frag.layoutParams.height
                                val x2 = motionEvent.rawX
                                val y2 = motionEvent.rawY
                                val px = initx + (frag.parent as View).x
                                frag.centerX = px + frag.width / 2f
                                val identifier = frag.resources.getIdentifier("status_bar_height", "dimen", "android")
                                val statusBarHeight = if (identifier > 0
                                ) frag.resources.getDimensionPixelSize(identifier).toDouble() else 0.0
                                val py = inity + (frag.parent as View).y + statusBarHeight
                                frag.centerY = py + frag.height / 2f
                            }
                            MotionEvent.ACTION_UP -> Log.v("d", "iv_scale action up")
                            MotionEvent.ACTION_MOVE -> {
                                Log.v("d", "iv_scale action move")
                                var x2 = motionEvent.rawX.toDouble()
                                val y2 = motionEvent.rawY
                                // Degrees between this step's movement direction and the
                                // center-to-previous-touch direction; near 0 or 180 means a radial
                                // drag.
                                val px = Math.abs(
                                    Math.atan2((motionEvent.rawY - frag.touchY).toDouble(), (motionEvent.rawX - frag.touchX).toDouble()) -
                                            Math.atan2(frag.touchY - frag.centerY.toDouble(), (frag.touchX - frag.centerX).toDouble())
                                ) * 180.0 / Math.PI
                                Log.v("d", "angle_diff: $px")
                                val length1 = Math.sqrt(
                                    frag.centerX.toDouble().minus(frag.touchX).pow(2) + frag.centerY.toDouble().minus(frag.touchY).pow(2)
                                )
                                val length2 = Math.sqrt(
                                    frag.centerX.toDouble().minus(motionEvent.rawX).pow(2) + frag.centerY.toDouble().minus(motionEvent.rawY)
                                        .pow(2)
                                )
                                var px2 = ControlPanelView.defaultLimit
                                // 100 dp in pixels, used below as the shrink threshold (half of it
                                // must be exceeded on both sides).
                                px2 = DimensionUtils.dpToPx(frag.context, 100f)
                                // Outward radial drags grow both sides by the larger axis offset.
                                // The clamp checks only width: once width passes 700, both sides
                                // are set to 700.
                                if (length2 > length1 && (px < 25.0f || Math.abs(px - 180.0f) < 25.0f)) {
                                    x2 = Math.round(
                                        Math.max(
                                            Math.abs(motionEvent.rawX - frag.touchX).toDouble(),
                                            Math.abs(motionEvent.rawY - frag.touchY).toDouble()
                                        )
                                    ).toDouble()
                                    Log.d("offset_current", (frag.layoutParams.width + x2.toInt()).toString())
                                    frag.layoutParams.width += x2.toInt()
                                    frag.layoutParams.height += x2.toInt()
                                    if (frag.layoutParams.width > 700) {
                                        frag.layoutParams.width = 700
                                        frag.layoutParams.height = 700
                                    }
                                    frag.requestLayout()
                                } else if (length2 < length1 && (px < 25.0f || Math.abs(px - 180.0f) < 25.0f)) {
                                    if (frag.layoutParams.width > px2 / 2) {
                                        if (frag.layoutParams.height > px2 / 2) {
                                            x2 = Math.round(
                                                Math.max(
                                                    Math.abs(motionEvent.rawX - frag.touchX).toDouble(),
                                                    Math.abs(motionEvent.rawY - frag.touchY).toDouble()
                                                )
                                            ).toDouble()
                                            Log.d("offset_current", (frag.layoutParams.width - x2.toInt()).toString())
                                            frag.layoutParams.width -= x2.toInt()
                                            frag.layoutParams.height -= x2.toInt()
                                            if (frag.layoutParams.width < 200) {
                                                frag.layoutParams.width = 200
                                                frag.layoutParams.height = 200
                                            }
                                            frag.requestLayout()
                                        }
                                    }
                                }
                                // Rotation here is absolute rather than relative to the press: it
                                // is the center-to-finger angle minus 45. A finger down and right
                                // of center at 45° gives rotation 0, and one straight right gives
                                // -45.
                                var newRotationAngle =
                                    Math.atan2(motionEvent.rawY - frag.centerY.toDouble(), (motionEvent.rawX - frag.centerX).toDouble()) * 180.0 / Math.PI
                                Log.v("d", "log angle: $newRotationAngle")
                                newRotationAngle -= 45
                                frag.rotation = newRotationAngle.toFloat()
                                Log.v("d", "getRotation(): " + frag.rotation)
                                frag.touchX = motionEvent.rawX
                                frag.touchY = motionEvent.rawY
                                frag.postInvalidate()
                                frag.requestLayout()
                            }
                        }
                    }
                } else {
                    // Action codes 0 and 1 are ACTION_DOWN and ACTION_UP. The view-relative x and
                    // y are compared, since the view does not move in this mode.
                    when (motionEvent.action) {
                        0 -> {
                            frag.downX = motionEvent.x
                            frag.downY = motionEvent.y
                        }
                        // A release close to the press point counts as a tap on the tag
                        1 -> if (abs(motionEvent.x - frag.downX) < frag.touchSlop && abs(motionEvent.y - frag.downY) < frag.touchSlop) {
                            // The tag stored under this key is cast to String, which throws if it
                            // is missing or of another type; nothing happens when clickListener is
                            // null.
                            frag.clickListener?.onTagClicked(frag.getTag(2131363393) as String)
                        }
                    }
                }
                return true
            }
            else -> {
                // Only presses are forwarded to onTouchDown, but every event is consumed.
                if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
                    val frag = target as PhotoEditorFragment
                    frag.onTouchDown()
                }
                return true
            }
        }
    }

}
