/*
 * Starts processing of one queued animation request from the queue list screen. It shows the
 * loading view, builds an upload payload from the request's activity type and content, wraps it in
 * an ActionCallback with the request's file path, the fragment's remote keys and the request
 * itself, and passes that to CoroutineLauncher.launchCallback.
 */
package qualedor

import android.view.View
import com.example.photoanimatemodule.presentation.WeldaRexQueueListFragment
import app.util.CoroutineLauncher
import queue.PhotoAnimateQueueData as PhotoAnimateRequest
import queue.content
import queue.filePath
import dto.PhotoUploadRequest as RequestPayload

suspend fun QueueListLoadCoroutine(fragment: WeldaRexQueueListFragment, request: PhotoAnimateRequest) {
    val loadingView = fragment.binding?.loadingView
    // The binding may already be null if the fragment's view is gone, and then no loading view is
    // shown; nothing here hides it again.
    loadingView?.visibility = View.VISIBLE
    val payload = RequestPayload(request.activityType, request.content)
    val launchCallback = ActionCallback(
        filePath = request.filePath,
        payload = payload,
        apiMessage = fragment.remoteKeys,
        backendUrl = null,
        fragment = fragment,
        mediaPayload = request,
    )
    CoroutineLauncher.launchCallback(fragment, launchCallback)
}
