/*
 * Tests EventStore's limits and cleanup on WeldaRexRequest rows, and the retry done by
 * TaskStatusUpdateCoroutine. The job helper builds a row for app "animationer" with payload
 * "style-1", created ageMs before now. Store calls run on Dispatchers.IO inside runBlocking.
 */
package app.cache

import org.robolectric.RuntimeEnvironment
import androidx.fragment.app.FragmentActivity
import app.model.WeldaRexRequest
import app.queue.getByQueueId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import qualedor.TaskStatusUpdateCoroutine
import status.FaceSwapStatus
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class QueueLimitsTest {
    private val store = EventStore(RuntimeEnvironment.getApplication())

    private fun job(id: String, status: FaceSwapStatus, ageMs: Long = 0, app: String = "animationer") =
        WeldaRexRequest(id, status, app, "file:///in.jpg", "style-1", null, Date(System.currentTimeMillis() - ageMs), null)

    @Test
    fun inProgressJobsReachTheMultiRequestLimit() = runBlocking(Dispatchers.IO) {
        // The check is true once the app's in-progress jobs reach the given count. With none
        // saved, a limit of 1 gives false.
        assertFalse(store.checkRequestLimit("animationer", 1))
        val saved = store.saveCacheEntry(job("a1", FaceSwapStatus.IN_PROGRESS)) as WeldaRexRequest
        assertEquals("style-1", saved.payload)
        // Another app's job does not count toward animationer's limit. One animationer job reaches
        // a limit of 1 but not 2.
        store.saveCacheEntry(job("g1", FaceSwapStatus.IN_PROGRESS, app = "galberio"))
        assertTrue(store.checkRequestLimit("animationer", 1))
        assertFalse(store.checkRequestLimit("animationer", 2))
    }

    @Test
    fun jobsOlderThanAnHourTimeOut() = runBlocking(Dispatchers.IO) {
        // At 61 and 59 minutes old, the two jobs sit either side of the one-hour cut, so only the
        // older one becomes TIME_OUT.
        store.saveCacheEntry(job("old", FaceSwapStatus.IN_PROGRESS, ageMs = 61 * 60 * 1000L))
        store.saveCacheEntry(job("new", FaceSwapStatus.IN_PROGRESS, ageMs = 59 * 60 * 1000L))
        store.cleanupInProgressEntries("animationer")
        assertEquals(FaceSwapStatus.TIME_OUT, store.dao.getByQueueId("old")!!.status)
        assertEquals(FaceSwapStatus.IN_PROGRESS, store.dao.getByQueueId("new")!!.status)
    }

    @Test
    fun retryPutsAFailedJobBackInProgress() {
        runBlocking(Dispatchers.IO) { store.saveCacheEntry(job("f1", FaceSwapStatus.FAILED)) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        runBlocking(Dispatchers.IO) {
            // The retry turns the failed row back to IN_PROGRESS, and its destUrl then holds the
            // job's payload, style-1.
            TaskStatusUpdateCoroutine(activity, "f1")
            val row = store.dao.getByQueueId("f1")!!
            assertEquals(FaceSwapStatus.IN_PROGRESS, row.status)
            assertEquals("style-1", row.destUrl)
        }
    }

    @Test
    fun dailyLimitCountsTodaysCompletedJobsOnly() = runBlocking(Dispatchers.IO) {
        store.saveCacheEntry(job("done", FaceSwapStatus.COMPLETED))
        store.saveCacheEntry(job("failed", FaceSwapStatus.FAILED))
        // A job two days old falls outside today, and the failed job is not counted either. Only
        // one completed job counts, so a limit of 1 is reached and 2 is not.
        store.saveCacheEntry(job("yesterday", FaceSwapStatus.COMPLETED, ageMs = 2 * 24 * 3600 * 1000L))
        assertTrue(store.checkDailyLimit("animationer", 1))
        assertFalse(store.checkDailyLimit("animationer", 2))
    }
}
