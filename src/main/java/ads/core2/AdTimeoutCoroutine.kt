/*
 * Timeout side of the splash wait: after timeoutSeconds, or the loader's timeout when null, it
 * resumes with false unless a state resumed first, then cancels splashJob.
 */
package ads.core2

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicBoolean

internal suspend fun awaitTimeout(
    timeoutSeconds: Long?,
    loader: SplashAdController,
    timedOut: Ref.ObjectRef<AtomicBoolean>,
    resume: (Boolean) -> Unit,
) {
    val timeout = (timeoutSeconds ?: loader.timeout) * 1000
    delay(timeout)
    if (timedOut.element.compareAndSet(false, true)) {
        resume(false)
    }
    loader.logError("Handled timeout for $timeout milliseconds")
    loader.splashJob?.cancel()
}
