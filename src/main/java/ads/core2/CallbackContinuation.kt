/*
 * Bridges callbacks to a suspended coroutine. Called as a function, it either resumes an ad load
 * with an AdHolder or cancels an OkHttp call. As an OkHttp Callback, it resumes with the response
 * or the IOException.
 */
package ads.core2

import adstate.AdHolder
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Kind 0 resumes a pending ad load with the loaded ad; any other kind cancels the wrapped call.
class CallbackContinuation(
    private val target: Any?,
    private val continuation: CancellableContinuation<Any?>,
    private val kind: Int,
) : (Any?) -> Unit, Callback {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val loader = target as AdLoader
                // A success resets the backoff, so the next failure starts again from level one.
                loader.failCount = 0
                loader.lastRetryLevel = -1
                // A second success after the load resumed is ignored instead of resuming twice.
                if (!continuation.isCompleted) {
                    continuation.resume(AdHolder(p1))
                }
            }
            else -> {
                try {
                    (target as Call).cancel()
                } catch (ignore: Throwable) {
                }
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // A canceled call's failure is dropped, so the continuation is left to its own
        // cancellation.
        if (!call.isCanceled()) {
            continuation.resumeWithException(e)
        }
    }

    override fun onResponse(
        call: Call,
        response: Response
    ) {
        continuation.resume(response)
    }
}
