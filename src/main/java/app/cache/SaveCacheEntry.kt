package app.cache

import app.model.WeldaRexRequest
import dataqueue.DataQueueEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The row is inserted on the caller's dispatcher. It is then read back by queueId on the IO
 * dispatcher, and that read is what gets returned.
 */
suspend fun EventStore.saveCacheEntry(value: WeldaRexRequest): Any? {
    dao.insert(
        DataQueueEntity(
            queueId = value.queueId,
            status = value.status,
            activityType = value.activityType,
            inputPath = value.inputPath,
            payload = value.payload,
            outputPath = value.outputPath,
            createdAt = value.createdAt,
            updatedAt = value.updatedAt
        )
    )
    return withContext(Dispatchers.IO) {
        fetchEventCoroutine(queueId = value.queueId)
    }
}
