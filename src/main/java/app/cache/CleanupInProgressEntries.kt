package app.cache

import app.model.QueueStatus
import java.util.Calendar

suspend fun EventStore.cleanupInProgressEntries(activityType: String) {
    dao.getByStatusAndProcess(QueueStatus.IN_PROGRESS, activityType).forEach {
        // An in-progress entry older than one hour (3,600,000 ms since createdAt) is timed out.
        if (Calendar.getInstance().getTime().time - it.createdAt.time > 1L * 60 * 60 * 1000) {
            purgeExpiredEntry(it)
        }
    }
}
