/*
 * Returns true once today's completed-entry count for activityType reaches cacheMax; for example,
 * 5 entries against a cacheMax of 5 counts as stale.
 */
package app.cache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EventStore.isCacheStale(activityType: String, cacheMax: Long): Boolean {
    return withContext(Dispatchers.IO) {
        countTodayEntries(activityType) >= cacheMax
    }
}
