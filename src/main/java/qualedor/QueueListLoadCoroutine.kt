package qualedor

import android.view.View
import com.example.photoanimatemodule.presentation.WeldaRexQueueListFragment
import common.CoroutineLauncher
import databinding.PhotoAnimateQueueListBinding
import model.PhotoAnimateRequest
import payload.RequestPayload

suspend fun QueueListLoadCoroutine(fragment: WeldaRexQueueListFragment, request: PhotoAnimateRequest) {
    val loadingView = (fragment.binding as PhotoAnimateQueueListBinding?)?.loadingView
    // Every access is null-safe, so nothing is shown when the binding is already gone.
    loadingView?.visibility = View.VISIBLE
    val payload = RequestPayload().apply { setContent(request.content) }
    // The request is passed as both the file source and the media payload, with no backend URL.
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
