/*
 * Stores a request as a queue row by copying each request field into its matching entity column,
 * then reads the stored entry back by queueId on the IO dispatcher and returns that result.
 */
package app.cache

import app.model.WeldaRexRequest
import app.queue.insert
import dataqueue.DataQueueEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EventStore.saveCacheEntry(value: WeldaRexRequest): Any? {
    dao.insert(
        DataQueueEntity(
            outputId = value.queueId,
            status = value.status,
            app = value.activityType,
            sourceUri = value.inputPath,
            destUrl = value.payload,
            folderPath = value.outputPath,
            dateRequest = value.createdAt,
            dateResponse = value.updatedAt
        )
    )
    return withContext(Dispatchers.IO) {
        fetchEventCoroutine(queueId = value.queueId)
    }
}
