/*
 * Advances the onboarding activity's pager by one page each time an animation it listens to ends,
 * passing false as the second argument of setCurrentItem. Start, cancel and repeat callbacks do
 * nothing.
 */
package app.onboarding;

import android.animation.Animator;

import com.solviren.hdphotoeditor.onboarding.SnapcraftOnboardingActivity;

/** Moves the onboarding pager one page forward when the animation ends. */
public final class PageAdvanceListener implements Animator.AnimatorListener {
    /**
     * Only selects a switch branch, and both branches do the same thing.
     */
    public final int mode;
    public final SnapcraftOnboardingActivity activity;

    public PageAdvanceListener(SnapcraftOnboardingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator anim) {
        switch (mode) {
            case 0:
                // The new index is read from the pager at the moment the animation ends, so two
                // listeners ending in turn move it two pages.
                activity.getPager().setCurrentItem(activity.getPager().getCurrentItem() + 1, false);
                return;
            default:
                activity.getPager().setCurrentItem(activity.getPager().getCurrentItem() + 1, false);
                return;
        }
    }

    /**
     * A cancelled animation still advances the pager, because Animator calls onAnimationEnd after
     * onAnimationCancel.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    private final void ignoreAnimator(Animator animator) {
    }

    private final void skipAnimator(Animator animator) {
    }

    private final void discardAnimator(Animator animator) {
    }

    private final void dropAnimator(Animator animator) {
    }

    private final void passAnimator(Animator animator) {
    }

    private final void disregardAnimator(Animator animator) {
    }
}
