package app.cache

import app.model.QueueStatus
import dataqueue.DataQueueEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EventStore.purgeExpiredEntry(entry: DataQueueEntity) {
    withContext(Dispatchers.IO) {
        // Marks the entry TIME_OUT and clears its outputPath and updatedAt.
        updateCacheEntry(entry.queueId, QueueStatus.TIME_OUT, null, null)
    }
}
