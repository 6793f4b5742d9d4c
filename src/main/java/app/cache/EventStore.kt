package app.cache

import android.content.Context
import app.model.WeldaRexRequest
import app.queue.QueueStore
import app.queue.getByQueueId
import app.queue.update
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import status.FaceSwapStatus

/**
 * The queue repository over data_Queue_table: limits, look-ups and updates of server jobs.
 */
class EventStore(context: Context) {
    val dao: QueueStore = ProviderFactory(context, 0).invoke() as QueueStore

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchEventCoroutine(queueId: String): WeldaRexRequest? = withContext(
        Dispatchers.IO, FetchEventCoroutine(this, queueId, null) as suspend CoroutineScope.() -> WeldaRexRequest?
    )

    /** True when [app] already has [limit] or more jobs in progress. */
    @Suppress("UNCHECKED_CAST")
    suspend fun checkRequestLimit(app: String, limit: Long): Boolean = withContext(
        Dispatchers.IO, CountEventsCoroutine(this, app, limit, null) as suspend CoroutineScope.() -> Boolean
    )

    /** Sets the row [name] to [state], keeping its other columns; null when there is no such row. */
    suspend fun updateStatus(name: String, state: FaceSwapStatus): WeldaRexRequest? = withContext(Dispatchers.IO) {
        dao.getByQueueId(name)?.let {
            it.status = state
            dao.update(it)
            WeldaRexRequest.of(it)
        }
    }

    /** True when [app] has completed [limit] or more jobs today. */
    suspend fun checkDailyLimit(app: String, limit: Long): Boolean = isCacheStale(app, limit)
}
