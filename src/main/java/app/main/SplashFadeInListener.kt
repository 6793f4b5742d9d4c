/*
 * Makes the splash progress and message texts fully opaque when the watched animation starts.
 */
package app.main

import android.view.animation.Animation
import com.solviren.hdphotoeditor.SplashActivity

internal class SplashFadeInListener(
    private val activity: SplashActivity
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        // Alpha is set at start, so the texts become visible as soon as the animation begins.
        activity.binding.progressText.alpha = 1f
        activity.binding.messageText.alpha = 1f
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
