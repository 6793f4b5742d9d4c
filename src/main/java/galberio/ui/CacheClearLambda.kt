/*
 * Clears stored events for the request's queue id on the IO dispatcher. With no queue id, only the
 * provider factory is created and no other work is done.
 */
package galberio.ui

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.cache.ClearEventsCoroutine
import app.cache.ProviderFactory
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.WeldaRexRequest
import app.cache.EventStore
import kotlinx.coroutines.CoroutineScope

class CacheClearLambda(val context: Context, val args: WeldaRexRequest) {
    suspend operator fun invoke() {
        // The cast needs the context to be a FragmentActivity; any other context throws
        // ClassCastException before the key is checked.
        val factory = ProviderFactory(context as FragmentActivity, 1)
        val cacheClearEvents = lazy { factory() as EventStore }
        // The provider is only resolved when there is a key to clear.
        args.queueId?.let { key ->
            val events = cacheClearEvents.value
            withContext(Dispatchers.IO) {
                (ClearEventsCoroutine(events, key, null) as suspend CoroutineScope.() -> Unit).invoke(this)
            }
        }
    }
}
