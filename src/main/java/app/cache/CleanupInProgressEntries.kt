package app.cache

import app.queue.getByStatusAndProcess
import status.FaceSwapStatus
import java.util.Calendar

suspend fun EventStore.cleanupInProgressEntries(activityType: String) {
    dao.getByStatusAndProcess(FaceSwapStatus.IN_PROGRESS, activityType).forEach {
        // An in-progress entry older than one hour (3,600,000 ms since dateRequest) is timed out.
        if (Calendar.getInstance().getTime().time - it.dateRequest.time > 1L * 60 * 60 * 1000) {
            purgeExpiredEntry(it)
        }
    }
}
