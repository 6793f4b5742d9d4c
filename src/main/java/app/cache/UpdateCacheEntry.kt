/*
 * Looks up a queue row by queueId, overwrites its status, folderPath and dateResponse, writes it
 * back and returns it converted to a request, all on the IO dispatcher.
 */
package app.cache

import app.model.WeldaRexRequest
import app.queue.getByQueueId
import app.queue.update
import status.FaceSwapStatus
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EventStore.updateCacheEntry(
    queueId: String,
    status: FaceSwapStatus,
    outputPath: String?,
    updatedAt: Date?
): WeldaRexRequest? {
    return withContext(Dispatchers.IO) {
        val cacheEntry = dao.getByQueueId(queueId)
        // An unknown queueId changes nothing and yields null.
        if (cacheEntry == null) {
            return@withContext null
        }
        cacheEntry.status = status
        cacheEntry.folderPath = outputPath
        cacheEntry.dateResponse = updatedAt
        dao.update(cacheEntry)
        WeldaRexRequest.of(cacheEntry)
    }
}
