package ads.core2

import adexceptions.AdLoadFailException
import adstate.AdFailed
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** A failed load: logs the error event with the time since t0 and ends the load as AdFailed. */
class AdErrorCallback(
    private val loader: AdLoader,
    private val t0: Long,
    private val continuation: CancellableContinuation<Any?>
) : (Int?, String?) -> Unit {
    override fun invoke(code: Int?, message: String?) {
        loader.logError("load failed: code = $code, $message")
        loader.logLoadEvent(AdEvent.ERROR, t0)
        // The success callback may have finished the load already.
        if (!continuation.isCompleted) {
            continuation.resume(AdFailed(AdLoadFailException(message ?: "unknown error", code)))
        }
    }
}
