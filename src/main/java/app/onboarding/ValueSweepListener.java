/*
 * Chains one-second ValueAnimators over the page binding. Each animator gets an
 * AnimationUpdateHandler built with the binding and 5, which receives every animated value. A
 * mode-0 listener starts the chain: when its animation ends it runs 0 to startValue and attaches a
 * mode-1 listener. That listener runs startValue back to 0 and attaches nothing, so the chain
 * stops there.
 */
package app.onboarding;

import android.animation.Animator;
import android.animation.ValueAnimator;

import app.cydelin.AnimationUpdateHandler;
import databinding.OnboardingMakeMeOldPageBinding;

/**
 * Chains value animations on the page: mode 0 sweeps from 0 up to the value and then back,
 * any other mode sweeps from the value down to 0.
 */
public final class ValueSweepListener implements Animator.AnimatorListener {
    public final int mode;
    public final int startValue;
    public final OnboardingMakeMeOldPageBinding target;

    /**
     * The constructor takes the start value first, then the binding, then the mode.
     */
    public ValueSweepListener(int startValue, OnboardingMakeMeOldPageBinding target, int mode) {
        this.mode = mode;
        this.startValue = startValue;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        int i = mode;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // A cancelled animation also reaches this method through onAnimationEnd, so cancelling
        // still starts the next sweep.
        switch (mode) {
            case 0: {
                ValueAnimator animator = ValueAnimator.ofInt(0, startValue);
                animator.setDuration(1000L);
                animator.addUpdateListener(new AnimationUpdateHandler(target, 5));
                animator.start();
                // When the upward sweep ends, sweep back down to 0.
                animator.addListener(new ValueSweepListener(startValue, target, 1));
                return;
            }
            default: {
                // Example: startValue 80 sends 80 down to 0 over 1000 ms. With startValue 0 both
                // sweeps only ever emit 0.
                ValueAnimator animator = ValueAnimator.ofInt(startValue, 0);
                animator.setDuration(1000L);
                animator.addUpdateListener(new AnimationUpdateHandler(target, 5));
                animator.start();
                return;
            }
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        int i = mode;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        int i = mode;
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
