package app.cache

import app.model.WeldaRexRequest
import app.model.QueueStatus
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns null when no row has this queueId. Otherwise status, outputPath and updatedAt are
 * overwritten, even with nulls, and the row is saved.
 */
suspend fun EventStore.updateCacheEntry(
    queueId: String,
    status: QueueStatus,
    outputPath: String?,
    updatedAt: Date?
): WeldaRexRequest? {
    return withContext(Dispatchers.IO) {
        val cacheEntry = dao.getByQueueId(queueId)
        if (cacheEntry == null) {
            return@withContext null
        }
        cacheEntry.status = status
        cacheEntry.outputPath = outputPath
        cacheEntry.updatedAt = updatedAt
        dao.update(cacheEntry)
        com.facebook.appevents.j_2.K(cacheEntry)
    }
}
