/*
 * Routes ValueAnimator frame updates to one UI target chosen by kind, casting target to the type
 * that branch expects. Each branch reads animatedValue or animatedFraction and writes it straight
 * into a view property, such as progress text, a clip rectangle, an alpha, a switch position, a
 * drawer scrim or a progress bar. The animator must emit the type each branch casts to: Int for
 * progress and width, Float for scale and alpha. Otherwise the cast throws, except where as? is
 * used; those branches either return early or fall back to 1.0.
 */
package app.cydelin

import android.animation.ValueAnimator
import android.graphics.Rect
import android.util.Log
import android.widget.ProgressBar
import androidx.drawerlayout.widget.DrawerLayout
import com.solviren.hdphotoeditor.SplashActivity
import com.helper.ads.library.core.ui.BaseSplashActivity
import databinding.OnboardingMakeMeOldPageBinding
import effects.FadeController
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentRequest
import loading.LoadingController
import overlay.FadingOverlay
import splash.SplashViews
import app.main.HomeTutorialFragment
import photoeditor.ui.adapters.SwitchController

class AnimationUpdateHandler(
    val target: Any,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val progress = animation.animatedValue as Int
                val fragment = target as ToonMeModuleFragmentRequest
                // An animated value of 42 shows as "%42" and moves the animation view to 0.42,
                // because the percent is divided by 100.
                fragment.binding?.progressText?.text = "%$progress"
                fragment.binding?.animationView?.progress = progress / 100.0f
            }

            1 -> {
                val drawable = target as B5.v_2
                val mode = drawable.L ?: B5.a_2.AUTOMATIC
                // A null L is read as AUTOMATIC; only ENABLED calls invalidateSelf, and every
                // other mode takes the o branch.
                if (mode == B5.a_2.ENABLED) {
                    drawable.invalidateSelf()
                } else {
                    drawable.o?.r(drawable.b.b())
                }
            }

            2 -> {
                val badge = target as FadeController
                val scale = animation.animatedValue as Float
                // A scale of 0.5 gives alpha 127, since the 0..1 scale is stretched onto the
                // 0..255 alpha range and truncated by toInt.
                badge.alphaTarget.alpha = (255.0f * scale).toInt()
                badge.fadeProgress = scale
            }

            3 -> {
                val progress = animation.animatedValue as? Int ?: return
                val tutorial = target as HomeTutorialFragment
                tutorial.binding?.progressText?.text = "%$progress"
            }

            4 -> {
                val progress = animation.animatedValue as? Int ?: return
                val activity = target as SplashActivity
                // The text is the loading string followed directly by the number and a percent
                // sign, so 57 appends "57%".
                activity.getViewBinding().loadingText.text = activity.getString(R.string.loading) + progress + "%"
            }

            5 -> {
                val width = animation.animatedValue as Int
                val binding = target as OnboardingMakeMeOldPageBinding
                // Growing the width reveals the view from its left edge; the clip keeps the full
                // height and changes only horizontally.
                binding.clippedView.clipBounds = Rect(0, 0, width, binding.clippedView.height)
            }

            6 -> {
                val controller = target as SwitchController
                controller.animatedPosition = animation.animatedValue as Float
                // Invalidating the controller's bounds makes the switch redraw at the new
                // position.
                controller.invalidate(controller.bounds)
            }

            7 -> {
                val fraction = animation.animatedFraction
                // The scrim colour is driven by animatedFraction rather than animatedValue, so it
                // follows the animator's progress whatever values it was given.
                val alpha = G8.a_2.c(fraction, b9.b_2.a, 0)
                val color = X1.d_2.d(-1728053248, alpha)
                val drawerLayout = target as DrawerLayout
                drawerLayout.setScrimColor(color)
            }

            8 -> {
                val value = animation.animatedValue as? Float ?: 1.0f
                val binding = target as LoadingController
                val percent = (100 * value).toInt().toString()
                binding.getBinding().percentText.text = "$percent%"
                Log.d(binding.logTag, "animated value = $value")
                // Past 0.85 this runs on every later frame, logging the pause line, setting the
                // animation view's i to false and calling e.j(), while the percent text keeps
                // updating; 0.9 shows "90%".
                if (value > 0.85f) {
                    Log.d(binding.logTag, "animated value = paused")
                    val lottie = binding.getBinding().animationView
                    lottie.i = false
                    lottie.e.j()
                }
            }

            9 -> {
                val progress = animation.animatedValue as? Int ?: return
                val activity = target as BaseSplashActivity
            }

            10 -> {
                val alpha = animation.animatedValue as Float
                val helper = target as FadingOverlay
                helper.view.alpha = alpha
            }

            else -> {
                // Any kind outside 0..10 lands here, so target must be SplashViews for unknown
                // kinds or the cast throws.
                val bar = (target as SplashViews).progressBar as ProgressBar
                val progress = animation.animatedValue as Int
                bar.progress = progress
            }
        }
    }
}
