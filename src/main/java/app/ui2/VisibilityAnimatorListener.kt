/*
 * Reports the inverse of the stored visibility flag through a callback when an animation ends.
 */
package app.ui2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class VisibilityAnimatorListener(private val onResult: (Boolean) -> Unit, val visible: Boolean, val kind: Int) :
    AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        // Every value of kind leads to the same call, so a visible value of true passes false to
        // onResult.
        when (kind) {
            0 -> {
                super.onAnimationEnd(animator)
                onResult(!visible)
            }
            else -> {
                super.onAnimationEnd(animator)
                onResult(!visible)
            }
        }
    }


}
