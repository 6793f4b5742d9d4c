package app.repository

import android.content.Context
import app.cache.EventStore
import app.cache.ProviderFactory
import app.cache.cleanupInProgressEntries
import dto.PhotoUploadRequest
import kotlinx.coroutines.withContext
import app.model.WeldaRexRequest
import app.queue.QueueStore
import app.queue.getByStatusAndProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import status.FaceSwapStatus

/** Reads a module's server jobs of one status from the queue table (data_Queue_table). */
class RuleRepository(private val context: Context) {
    val dao: QueueStore = ProviderFactory(context, 0).invoke() as QueueStore

    /** The jobs of [app] in [status], newest query result emitted once. */
    fun loadRules(app: String, status: FaceSwapStatus): Flow<List<WeldaRexRequest>> = flow {
        emit(dao.getByStatusAndProcess(status, app).map { WeldaRexRequest.of(it) })
    }.flowOn(Dispatchers.IO)

    /** True when the job's app has completed [limit] or more jobs today. */
    suspend fun checkDailyLimit(request: PhotoUploadRequest, limit: Long): Boolean =
        withContext(Dispatchers.IO) { EventStore(context).checkDailyLimit(request.requestKey, limit) }

    /** True when the job's app has [limit] or more jobs in progress; those over an hour old time out first. */
    suspend fun checkMultiRequestLimit(request: PhotoUploadRequest, limit: Long): Boolean = withContext(Dispatchers.IO) {
        val store = EventStore(context)
        store.cleanupInProgressEntries(request.requestKey)
        store.checkRequestLimit(request.requestKey, limit)
    }
}
