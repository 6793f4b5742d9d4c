/*
 * Chains splash text animations: when the watched animation ends, it starts the stored animation
 * on the progress and message texts.
 */
package app.main

import android.view.animation.Animation
import com.solviren.hdphotoeditor.SplashActivity

internal class SplashAnimationEndListener(
    private val activity: SplashActivity,
    private val animation: Animation
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        // Uses the animation given at construction, not the one that just finished.
        activity.binding.progressText.startAnimation(this.animation)
        activity.binding.messageText.startAnimation(this.animation)
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
