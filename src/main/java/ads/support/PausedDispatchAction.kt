/*
 * Suspends until the owner's lifecycle reaches resumed and then hands the payload to the handler
 * inside that resumed block.
 */
package ads.support

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed
import app.result.ResultPayload

internal class PausedDispatchAction(
    private val owner: LifecycleOwner,
    private val handler: ResultCallback<ResultPayload>,
    private val payload: ResultPayload
) {
    suspend fun invokePaused() {
        owner.lifecycle.withResumed {
            handler.accept(payload)
        }
    }
}
