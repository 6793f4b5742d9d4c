package app.repository

import android.content.Context
import app.cache.ProviderFactory
import app.model.WeldaRexRequest
import app.queue.QueueStore
import app.queue.getByStatusAndProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import status.FaceSwapStatus

/** Reads a module's server jobs of one status from the queue table (data_Queue_table). */
class RuleRepository(context: Context) {
    val dao: QueueStore = ProviderFactory(context, 0).invoke() as QueueStore

    /** The jobs of [app] in [status], newest query result emitted once. */
    fun loadRules(app: String, status: FaceSwapStatus): Flow<List<WeldaRexRequest>> = flow {
        emit(dao.getByStatusAndProcess(status, app).map { WeldaRexRequest.of(it) })
    }.flowOn(Dispatchers.IO)
}
