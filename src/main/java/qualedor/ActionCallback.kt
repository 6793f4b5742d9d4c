package qualedor

import com.example.apibackend.common.ApiBackendRemoteKeys
import com.example.photoanimatemodule.presentation.WeldaRexQueueListFragment
import dto.PhotoUploadRequest
import kotlinx.coroutines.CoroutineScope
import queue.PhotoAnimateQueueData

/**
 * The queue list's retry of [mediaPayload]: its photo [filePath] goes through the submit steps again
 * (Context.loadQueue) with [payload]; [backendUrl] is not read (the backend is the app's own).
 */
class ActionCallback(
    private val filePath: String,
    private val payload: PhotoUploadRequest,
    private val apiMessage: ApiBackendRemoteKeys?,
    private val backendUrl: String?,
    private val fragment: WeldaRexQueueListFragment,
    private val mediaPayload: PhotoAnimateQueueData,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        fragment.requireContext().loadQueue(filePath, payload, apiMessage, fragment, mediaPayload)
}
