package walkthrough

import app.ui.OnBoardingDelayedAction
import com.helper.ads.library.core.onboarding.BaseOnBoardingActivity
import kotlinx.coroutines.CoroutineScope

/** The onboarding page coroutine: OnBoardingDelayedAction's wait, then the notification permission ask. */
class OnBoardingPageAction(private val activity: BaseOnBoardingActivity, private val completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = OnBoardingDelayedAction(activity).invoke(scope)
}
