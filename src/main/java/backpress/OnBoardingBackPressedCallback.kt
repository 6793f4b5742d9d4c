package backpress

import androidx.activity.OnBackPressedCallback
import com.helper.ads.library.core.onboarding.BaseOnBoardingActivity

/**
 * Back on onboarding steps the pager back one page, with the page change marked as coming from
 * back; on the first page nothing happens.
 */
class OnBoardingBackPressedCallback(private val activity: BaseOnBoardingActivity, val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val pager = activity.getPager()
        if (pager.currentItem != 0) {
            activity.isFromOnBackPress = true
            pager.currentItem = pager.currentItem - 1
            activity.isFromOnBackPress = false
        }
    }
}
