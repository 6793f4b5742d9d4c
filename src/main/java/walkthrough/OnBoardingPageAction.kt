package walkthrough

import androidx.core.view.doOnLayout
import com.helper.ads.library.core.onboarding.BaseOnBoardingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The onboarding page coroutine: once the pager has laid out its pages, the current page's state
 * is sent again, so the page animations and the action button bind to the laid-out page view.
 */
class OnBoardingPageAction(private val activity: BaseOnBoardingActivity, private val completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pager = activity.getPager()
        suspendCancellableCoroutine { cont -> pager.doOnLayout { cont.resume(Unit) } }
        val pages = (activity.onBoardingAdapterActionHolder.value as PageAdapterHolder).pages
        activity.onPageChanged(pager.currentItem, pager.currentItem == pages.size - 1, activity.isFromOnBackPress)
    }
}
