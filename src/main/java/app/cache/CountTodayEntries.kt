package app.cache

import app.queue.getByDateRangeAndStatusAndProcess
import status.FaceSwapStatus
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EventStore.countTodayEntries(activityType: String): Long {
    return withContext(Dispatchers.IO) {
        // Getting the start date of today, by setting the time to midnight (00:00:00)
        val startOfDayCal = Calendar.getInstance()
        startOfDayCal.set(Calendar.HOUR_OF_DAY, 0)
        startOfDayCal.set(Calendar.MINUTE, 0)
        startOfDayCal.set(Calendar.SECOND, 0)

        // Getting the start date of tomorrow, by setting the time to the following midnight (00:00:00)
        val endOfDayCal = Calendar.getInstance()
        endOfDayCal.set(Calendar.HOUR_OF_DAY, 0)
        endOfDayCal.set(Calendar.MINUTE, 0)
        endOfDayCal.set(Calendar.SECOND, 0)
        // After zeroing the hours, minutes and seconds, adding one day gives the next midnight. At
        // 15:20 the range runs from today's 00:00:00 to tomorrow's 00:00:00.
        endOfDayCal.add(Calendar.DATE, 1)

        // Only COMPLETED entries of this activity type are counted. The end of the range is passed
        // before its start.
        dao.getByDateRangeAndStatusAndProcess(
            FaceSwapStatus.COMPLETED,
            activityType,
            endOfDayCal.time,
            startOfDayCal.time
        ).size.toLong()
    }
}
