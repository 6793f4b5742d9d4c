/*
 * Clears the stored events for a queued request, keyed by its queueId, by running
 * ClearEventsCoroutine on the IO dispatcher. A request with no queueId does nothing.
 */
package qualedor

import androidx.fragment.app.FragmentActivity
import app.cache.EventStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import queue.PhotoAnimateQueueData as PhotoAnimateRequest
import app.cache.ProviderFactory

suspend fun TaskCancelCoroutine(context: FragmentActivity, queued: PhotoAnimateRequest) {
    // Being lazy, the store is created only when a queueId exists.
    val viewModel by lazy {
        ProviderFactory(context, 1)() as EventStore
    }
    val taskId: String? = queued.queueId
    if (taskId != null) {
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO,
            app.cache.ClearEventsCoroutine(viewModel, taskId, null) as suspend CoroutineScope.() -> Unit)
    }
}
