package app.ui

import app.factory.MultiLambda
import com.helper.ads.library.core.onboarding.BaseOnBoardingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

internal class OnBoardingDelayedAction(
    private val activity: BaseOnBoardingActivity
) {

    /**
     * The scope is checked after the half-second wait, so a cancelled scope never reaches the
     * launcher.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(500L)
        scope.coroutineContext.ensureActive()
        val launcher = activity.permissionLauncher
        launcher.invoke(MultiLambda(9))
    }
}
