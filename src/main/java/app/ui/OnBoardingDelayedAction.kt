/*
 * Helper for the onboarding activity with two entry points. run either does nothing or, for kind
 * 1, starts MainActivity with the activity's launch extras and finishes onboarding. invoke waits
 * and then triggers the permission launcher; it ignores kind.
 */
package app.ui

import android.content.Intent
import app.factory.MultiLambda
import com.helper.ads.library.core.onboarding.BaseOnBoardingActivity
import com.solviren.hdphotoeditor.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

internal class OnBoardingDelayedAction(
    private val activity: BaseOnBoardingActivity,
    private val kind: Int = 0,
) : Runnable {

    /** Kind 1 ends onboarding: the home screen opens with the launch extras. Kind 0 does nothing. */
    override fun run() {
        if (kind == 1) {
            activity.startActivity(Intent(activity, MainActivity::class.java).putExtras(activity.intent))
            activity.finish()
        }
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        delay(500L)
        // Throws if the scope was cancelled during the wait, so the launcher is not invoked.
        scope.coroutineContext.ensureActive()
        val launcher = activity.onPermissionAction
        launcher.invoke(MultiLambda(9))
    }
}
