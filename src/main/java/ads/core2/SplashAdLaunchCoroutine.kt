/*
 * Runs a timeout job on the default dispatcher while collecting ad states from a callback flow
 * that is collected only while the owner is at least STARTED; each state goes to collectAdState
 * along with the timeout job, shared flag and callback.
 */
package ads.core2

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.splashAdLaunchCoroutine(
    owner: LifecycleOwner, timeout: Long?, controller: SplashAdController,
    flagRef: Ref.ObjectRef<AtomicBoolean>, callback: (Boolean) -> Unit, activity: Activity
) {
    val timeoutJob = launch(Dispatchers.Default) {
        awaitTimeout(timeout, controller, flagRef, callback)
    }

    val lifecycleFlow = callbackFlow { activityAd(controller, activity) }
        .flowWithLifecycle(owner.lifecycle)
    lifecycleFlow.collect { collectAdState(it, timeoutJob, flagRef, callback, controller) }
}
