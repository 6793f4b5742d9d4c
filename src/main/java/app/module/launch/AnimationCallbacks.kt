/*
 * Adapts three lambdas to Animation.AnimationListener, so each listener callback forwards its
 * animation, possibly null, to the matching function given at construction.
 */
package app.module.launch

import android.view.animation.Animation

class AnimationCallbacks(
    private val onStart: (Animation?) -> Unit,
    private val onEnd: (Animation?) -> Unit,
    private val onRepeat: (Animation?) -> Unit
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) = onStart(animation)
    override fun onAnimationEnd(animation: Animation?) = onEnd(animation)
    override fun onAnimationRepeat(animation: Animation?) = onRepeat(animation)
}
