/*
 * Shows one view when an animation starts and hides views when it ends or is cancelled. Because
 * Animator.cancel() also calls onAnimationEnd, a cancelled run hides both hideOnCancel and
 * hideOnEnd.
 */
package app.camera3

import android.animation.Animator
import android.view.View

internal class VisibilityAnimatorListener(
    private val hideOnEnd: View,
    private val hideOnCancel: View,
    private val showOnStart: View,
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {
        this.hideOnCancel.visibility = View.GONE
    }

    override fun onAnimationEnd(animation: Animator) {
        this.hideOnEnd.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        this.showOnStart.visibility = View.VISIBLE
    }
}
