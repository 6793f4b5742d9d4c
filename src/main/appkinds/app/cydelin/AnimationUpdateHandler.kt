/*
 * Plays two roles, chosen by kind. As a Runnable, it drives the option animations of the
 * background onboarding page: some kinds fade in an option's background and others shrink the
 * option back to normal scale. As an animator update listener, it copies a running animator's
 * value into progress texts, a clip rectangle or a percentage that pauses an animation view. The
 * Runnable path needs the page and the started list from the secondary constructors. An instance
 * built with the primary constructor throws NullPointerException in run.
 */
package app.cydelin

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.galnorio.GalnoRioRewardedDialog
import com.solviren.hdphotoeditor.R
import com.solviren.hdphotoeditor.SplashActivity
import com.solviren.hdphotoeditor.onboarding.SnapcraftOnboardingActivity
import com.helper.ads.library.core.ui.BaseSplashActivity
import databinding.OnboardingBackgroundPageBinding
import databinding.OnboardingMakeMeOldPageBinding
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentRequest
import app.main.HomeTutorialFragment

/**
 * target is read only by onAnimationUpdate; run works on page and started instead.
 */
class AnimationUpdateHandler(
    val target: Any,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener, Runnable {

    /**
     * Set only by the secondary constructors; run dereferences it with !!.
     */
    private var page: OnboardingBackgroundPageBinding? = null
    /**
     * This is the caller's own list, not a copy, so every shrink animator that run adds can be
     * seen there.
     */
    private var started: MutableList<Animator>? = null

    /**
     * Start (kinds 4, 0, 3: options 1, 2, 4) and end (kinds 5, 1: options 1, 2) actions of the
     * background onboarding page's option animations; DispatchRunnable 13 and 14 do option 3's
     * start and option 4's end.
     */
    constructor(
        activity: SnapcraftOnboardingActivity,
        page: OnboardingBackgroundPageBinding,
        started: MutableList<Animator>,
        kind: Int
    ) : this(activity, kind) {
        this.page = page
        this.started = started
    }

    /** The end action of option 3 (kind 2). */
    constructor(page: OnboardingBackgroundPageBinding, started: MutableList<Animator>, activity: SnapcraftOnboardingActivity) :
        this(activity, page, started, 2)

    override fun run() {
        val page = page!!
        when (kind) {
            // An option starts growing: its background fades in.
            4, 0, 3 -> {
                // These kind numbers overlap with onAnimationUpdate's kinds 0, 3 and 4. The two
                // methods serve different instances, so the same number means different things
                // here.
                val background = when (kind) { 4 -> page.optionBackground1; 0 -> page.optionBackground2; else -> page.optionBackground4 }
                val animator = background.animate()
                animator.interpolator = DecelerateInterpolator()
                animator.duration = 500
                // A view's ViewPropertyAnimator keeps its settings between uses, so the start
                // delay is set back to 0 explicitly.
                animator.setStartDelay(0L).alpha(1.0f).start()
            }
            // An option has grown: it shrinks back to normal size, recorded so that the first
            // click cancels it.
            else -> {
                // Any kind other than 4, 0, 3, 5 and 1 ends up here and uses option 3, which is
                // how kind 2 gets its view.
                val option = when (kind) { 5 -> page.optionView1; 1 -> page.optionView2; else -> page.optionView3 }
                // Only end values are given, so the animator runs from the view's current scale to
                // 1.
                val shrink = ObjectAnimator.ofPropertyValuesHolder(
                    option,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f)
                )
                shrink.start()
                started!!.add(shrink)
            }
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // Progress is an Int percent. For example, 40 shows "%40" and sets the animation
                // progress to 0.4. A value that is not an Int throws here.
                val progress = animation.animatedValue as Int
                val fragment = target as ToonMeModuleFragmentRequest
                fragment.binding?.progressText?.text = "%$progress"
                fragment.binding?.animationView?.progress = progress / 100.0f
            }

            3 -> {
                // A value that is not an Int is ignored here instead of throwing.
                val progress = animation.animatedValue as? Int ?: return
                val tutorial = target as HomeTutorialFragment
                tutorial.binding?.loadingPercent?.text = "%$progress"
            }

            4 -> {
                val progress = animation.animatedValue as? Int ?: return
                val activity = target as SplashActivity
                // The text is the loading string followed by the number and a percent sign; for
                // example, a value of 7 appends "7%".
                activity.binding.progressText.text = activity.getString(R.string.loading) + progress + "%"
            }

            5 -> {
                // The animated width clips the view from its left edge. For example, 120 keeps x
                // from 0 to 120 over the full height.
                val width = animation.animatedValue as Int
                val binding = target as OnboardingMakeMeOldPageBinding
                binding.clippedView.clipBounds = Rect(0, 0, width, binding.clippedView.height)
            }

            8 -> {
                // A value that is not a Float counts as 1.0. toInt truncates, so 0.857 shows "85%"
                // and 0.5 shows "50%".
                val value = animation.animatedValue as? Float ?: 1.0f
                val binding = target as GalnoRioRewardedDialog
                val percent = (100 * value).toInt().toString()
                binding.binding.percentText.text = "$percent%"
                Log.d(binding.logTag, "animated value = $value")
                // Every update above 0.85 calls pauseAnimation again, while the percentage text
                // keeps changing.
                if (value > 0.85f) {
                    Log.d(binding.logTag, "animated value = paused")
                    val lottie = binding.binding.animationView
                    lottie.pauseAnimation()
                }
            }

            9 -> {
                val progress = animation.animatedValue as? Int ?: return
                val activity = target as BaseSplashActivity
            }
        }
    }
}
