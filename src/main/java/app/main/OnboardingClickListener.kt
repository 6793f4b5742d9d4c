/*
 * Routes onboarding button taps by a fixed Kind: NEXT runs the page transition with a loading
 * indicator, and SKIP and START hand off to the fragment's interstitial with different flags.
 */
package app.main

import android.view.View
import app.module.launch.AnimationCallbacks
import com.solviren.hdphotoeditor.R

/**
 * Single-instance onClickListener that fans the next-page-button, skip-button and
 * start-button taps to the right fragment method.
 */
internal class OnboardingClickListener(
    private val owner: HomeTutorialFragment,
    private val kind: Kind,
) : View.OnClickListener {

    /**
     * Chosen at construction; one listener instance serves exactly one button role.
     */
    internal enum class Kind { NEXT, SKIP, START }

    override fun onClick(v: View) {
        when (kind) {
            Kind.NEXT -> {
                // Started before the views change; the middle callback on the outgoing animation
                // ends it.
                owner.loadingAnimator.start()
                val inAnim =
                    android.view.animation.AnimationUtils.loadAnimation(v.context, R.anim.slide_in_right)
                val outAnim =
                    android.view.animation.AnimationUtils.loadAnimation(v.context, R.anim.slide_out_left)
                outAnim.setAnimationListener(
                    AnimationCallbacks(
                        {},
                        { owner.loadingAnimator.end() },
                        {},
                    ),
                )
                val b = owner.binding
                // When binding is null, the view updates and both animations are skipped.
                if (b != null) {
                    b.btnSkip.setImageResource(owner.getPageType().imageRes)
                    b.next.visibility = View.GONE
                    b.loadingContainer.visibility = View.VISIBLE
                    b.skip.visibility = View.GONE
                    // Home shows only if start is currently visible.
                    b.home.visibility = if (b.start.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                    b.page1.visibility = View.VISIBLE
                    b.page2.visibility = View.VISIBLE
                    // Keeps page2 at its laid-out position; slide_in_right brings it in from the
                    // right.
                    b.page2.translationX = 0f
                    // page1 slides out left while page2 slides in right, both started in the same
                    // tap.
                    b.page1.startAnimation(outAnim)
                    b.page2.startAnimation(inAnim)
                }
            }

            // SKIP passes false and START passes true to the same fragment method.
            Kind.SKIP -> owner.showInterstitial(false)

            Kind.START -> owner.showInterstitial(true)
        }
    }
}
