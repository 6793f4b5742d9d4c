package app.camera3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.velberel.module.hdcamerapro.VideoFragment

/** Kind 0: when the record button's blink stops, the button is shown fully opaque again. */
internal class AnimatorListener(private val fragment: VideoFragment, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        fragment.getBinding().recordButton.alpha = 1f
    }

    override fun onAnimationEnd(animation: Animator) {
        fragment.getBinding().recordButton.alpha = 1f
    }
}
