package processing

import android.content.Context
import android.os.SystemClock
import app.cache.EventStore
import photo.upload.ParsedResultType
import qualedor.RemoteAdjustmentDownloader
import errors.ProcessingError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import result.ProcessingResult
import status.FaceSwapStatus

/** The queue's name for toon-me jobs: the push type and the rows' app. */
private const val TOON_APP = "cartoonizer"

/** The queue's time-out (app.cache.cleanupInProgressEntries): a job in progress for over an hour has timed out. */
private const val TIME_OUT_MS = 60 * 60 * 1000L

/**
 * Sends the photo [filePath] (a uri string) to the backend as a cartoonizer job, through the photo
 * animate submit (RemoteAdjustmentDownloader, no limits: token, pre-upload, upload, job and its queue row, which the
 * server's push marks COMPLETED with the unzipped folder), and waits for its row to finish, for
 * the queue's time-out at most.
 */
class ToonProcessor(
    val context: Context,
    val filePath: String,
    val onResult: (ProcessingResult) -> Unit,
    val onError: (ProcessingError) -> Unit,
) {
    /** Reports to onResult or onError; returns the result, or null after an error. */
    suspend fun start(): ProcessingResult? {
        // The time-out counts from the request, as the queue's does from the row's request date.
        val deadline = SystemClock.elapsedRealtime() + TIME_OUT_MS
        // Off the main thread: the queue row is written there (Room refuses the main thread).
        var accepted: ParsedResultType? = null
        withContext(Dispatchers.IO) {
            RemoteAdjustmentDownloader(filePath, "", context, null, { accepted = it as ParsedResultType }, { }, TOON_APP).invoke(this)
        }
        val requestId = accepted?.requestId
        val store = EventStore(context)
        var row = requestId?.let { store.fetchEventCoroutine(it) }
        // A job whose push never comes times out: its row is marked TIME_OUT and the error path follows.
        while (row?.status == FaceSwapStatus.IN_PROGRESS) {
            if (SystemClock.elapsedRealtime() >= deadline) {
                row = store.updateStatus(requestId!!, FaceSwapStatus.TIME_OUT)
                break
            }
            delay(500)
            row = store.fetchEventCoroutine(requestId!!)
        }
        if (row?.status != FaceSwapStatus.COMPLETED) {
            onError(ProcessingError("toon-me job ended as ${row?.status}"))
            return null
        }
        val result = ProcessingResult(row.outputPath)
        onResult(result)
        return result
    }
}
