/*
 * On a pause of the owner's lifecycle, launches a coroutine that waits until the owner is resumed
 * again and then passes the stored payload to the handler.
 */
package ads.support

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.result.ResultPayload
import kotlinx.coroutines.launch

internal class LifecyclePauseObserver(
    private val owner: LifecycleOwner,
    private val handler: ResultCallback<ResultPayload>,
    private val payload: ResultPayload
) : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        val lifecycleOwner = this.owner
        lifecycleOwner.lifecycleScope.launch {
            PausedDispatchAction(
                owner = lifecycleOwner,
                handler = handler,
                payload = payload
            ).invokePaused()
        }
        // Removing the observer here means later pauses queue no further deliveries.
        lifecycleOwner.lifecycle.removeObserver(this)
    }
}
