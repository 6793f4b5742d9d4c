package processing

import android.content.Context
import app.cache.EventStore
import com.example.photoanimatemodule.presentation.submitAnimation
import errors.ProcessingError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import result.ProcessingResult
import status.FaceSwapStatus

/** The queue's name for toon-me jobs: the push type and the rows' app. */
private const val TOON_APP = "cartoonizer"

/**
 * Sends the photo [filePath] (a uri string) to the backend as a cartoonizer job, through the same
 * pipeline as the other server modules (pre-upload, upload, job and its queue row, which the
 * server's push marks COMPLETED with the unzipped folder), and waits for its row to finish.
 */
class ToonProcessor(
    val context: Context,
    val filePath: String,
    val onResult: (ProcessingResult) -> Unit,
    val onError: (ProcessingError) -> Unit,
) {
    /** Reports to onResult or onError; returns the result, or null after an error. */
    suspend fun start(): ProcessingResult? {
        // Off the main thread: the queue row is written there (Room refuses the main thread).
        val requestId = withContext(Dispatchers.IO) { submitAnimation(context, filePath, null, TOON_APP) }
        val store = EventStore(context)
        var row = requestId?.let { store.fetchEventCoroutine(it) }
        while (row?.status == FaceSwapStatus.IN_PROGRESS) {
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
