package app.cache

import status.FaceSwapStatus
import dataqueue.DataQueueEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EventStore.purgeExpiredEntry(entry: DataQueueEntity) {
    withContext(Dispatchers.IO) {
        // Marks the entry TIME_OUT and clears its folderPath and dateResponse.
        updateCacheEntry(entry.outputId, FaceSwapStatus.TIME_OUT, null, null)
    }
}
