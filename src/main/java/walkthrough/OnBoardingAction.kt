package walkthrough

import app.utils.SubscriptionManager
import com.helper.ads.library.core.onboarding.BaseOnBoardingActivity

/** Runs just before the end-of-onboarding interstitial shows (kind 0): as without an ad, the paywall flag is cleared. */
class OnBoardingAction(private val activity: BaseOnBoardingActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        SubscriptionManager.getInstance().showPaywall = false
        return Unit
    }
}
