package app.onboarding

import android.animation.ValueAnimator
import android.graphics.Rect
import databinding.LayoutOnboardingMakeMeOldPageBinding

/**
 * Clips the page image to the animated width, revealing it from the left edge.
 * Both kinds apply the same clipping.
 */
class ClipRevealListener(
    val binding: LayoutOnboardingMakeMeOldPageBinding,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                // animatedValue must be an Int, so the animator has to produce ints. It is the
                // visible width in pixels from the left edge.
                val progress = animator.animatedValue as Int
                // For example, progress 120 on a 300-pixel-tall image clips to Rect(0, 0, 120,
                // 300).
                binding.photoEditorAfterImage.clipBounds =
                    Rect(0, 0, progress, binding.photoEditorAfterImage.height)
            }
            else -> {
                val progress = animator.animatedValue as Int
                binding.photoEditorAfterImage.clipBounds =
                    Rect(0, 0, progress, binding.photoEditorAfterImage.height)
            }
        }
    }
}
