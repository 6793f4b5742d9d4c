/*
 * Adds overlayView full size to container. When the first entry of targets is a SpotlightTarget
 * and the overlay is a FrameLayout, it also adds the target's label and places the hole and label
 * once the anchor is laid out. isShowing guards dismiss, so the removal and callbacks run once per
 * show.
 */
package spotlight

import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import spotlightview.SpotlightView
import target.SpotlightTarget

/**
 * Shows a spotlight over [container]: [overlayView] dims the screen except around the first
 * target, whose label sits below it. A touch ends it when [dismissOnTouch]; then [onDismiss] and
 * [onEnded] run.
 */
class SpotlightBuilder {
    var targets: Any? = null
    var dismissOnTouch: Boolean = true
    var onDismiss: () -> Unit = {}
    var onEnded: () -> Unit = {}
    var container: ViewGroup? = null
    var overlayView: View? = null
    var isShowing: Boolean = false
        private set

    fun show() {
        val parent = container ?: return
        val overlay = overlayView ?: return
        // targets is untyped: anything but a list starting with a SpotlightTarget gives a plain
        // dimmed overlay.
        val target = (targets as? List<*>)?.firstOrNull() as? SpotlightTarget
        isShowing = true
        parent.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (target != null && overlay is FrameLayout) {
            overlay.addView(target.overlay, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            target.anchor.post {
                val at = IntArray(2).also { target.anchor.getLocationInWindow(it) }
                val p = target.padding.toFloat()
                (overlay as? SpotlightView)?.hole = RectF(at[0] - p, at[1] - p,
                    at[0] + target.anchor.width + p, at[1] + target.anchor.height + p)
                // Sets the label's bottom padding pixels above the hole's top, clamped at 0: an
                // anchor at y 300, a label 80 high and padding 16 give 204.
                target.overlay.y = (at[1] - target.overlay.height - p).coerceAtLeast(0f)
            }
        }
        overlay.setOnClickListener { if (dismissOnTouch) dismiss() }
    }

    fun dismiss() {
        if (!isShowing) return
        isShowing = false
        container?.removeView(overlayView)
        onDismiss()
        onEnded()
    }
}
