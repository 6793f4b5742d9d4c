package app.onboarding

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.viewbinding.ViewBinding
import com.solviren.hdphotoeditor.onboarding.SnapcraftOnboardingActivity
import walkthrough.PageAdapterHolder

/**
 * The onboarding action button on a bound page: on the last page it finishes onboarding;
 * elsewhere the button fades out and the pager moves one page on when the fade ends.
 */
class ClickListener(
    private val binding: ViewBinding,
    private val kind: Int,
    private val activity: SnapcraftOnboardingActivity,
    private val animSet: AnimatorSet,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val pages = (activity.onBoardingAdapterActionHolder.value as PageAdapterHolder).pages
        if (activity.getPager().currentItem >= pages.size - 1) {
            activity.finishOnboarding(true)
            return
        }
        if (animSet.isStarted) return
        animSet.play(ObjectAnimator.ofFloat(activity.foreground.btnAction, View.ALPHA, 1f, 0f).setDuration(200))
        animSet.addListener(PageAdvanceListener(activity, kind))
        animSet.start()
    }
}
