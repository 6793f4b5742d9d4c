/*
 * Ends a splash wait on a final state: AdHolder or AdFailed cancels job, resumes with whether an
 * ad loaded unless the timeout resumed first, and cancels splashJob.
 */
package ads.core2

import adstate.AdFailed
import adstate.AdHolder
import adstate.AdState
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicBoolean

internal fun collectAdState(
    value: AdState,
    job: Job,
    timedOut: Ref.ObjectRef<AtomicBoolean>,
    resume: (Boolean) -> Unit,
    loader: SplashAdController
) {
    val loaded = value is AdHolder
    if (loaded || value is AdFailed) {
        job.cancel()
        if (timedOut.element.compareAndSet(false, true)) {
            resume(loaded)
        }
        loader.splashJob?.cancel()
    }
}
