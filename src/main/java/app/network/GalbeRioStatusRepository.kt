package app.network

import android.content.Context
import app.cache.EventStore
import app.cache.saveCacheEntry
import app.model.WeldaRexRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import status.FaceSwapStatus

/** The face-swap jobs' rows in the queue table (data_Queue_table). */
class GalbeRioStatusRepository(context: Context) {
    private val store = EventStore(context.applicationContext)

    /** Stores the submitted job's row. */
    suspend fun startAnimation(request: WeldaRexRequest) = withContext(Dispatchers.IO) { store.saveCacheEntry(request) }

    /** Sets the row [path] to [status]. */
    suspend fun updateStatus(path: String, status: FaceSwapStatus) = store.updateStatus(path, status)
}
