/*
 * Starts processing for one queued request. It shows the progress view, gives a new repository the
 * request's file URL, and hands off to galbeRioOperationJob with a context taken from the
 * fragment.
 */
package galberio.ui

import android.view.View
import ads.support.AdUtils
import app.coroutines.CoroutineLauncher
import galberio.data.GalbeRioRepository
import lib.module.faceswap.presentation.GalbeRioOperationActivity
import lib.module.faceswap.presentation.GalbeRioQueueListFragment
import galnovex.WeldaRexRequest

suspend fun galbeRioQueueStartJob(fragment: GalbeRioQueueListFragment, request: WeldaRexRequest) {
    fragment.binding?.progressView?.visibility = View.VISIBLE

    val repository = GalbeRioRepository()

    repository.setFileUrl(request.fileUrl)

    val activity = fragment.activity

    // Stops if the host is not alive or is not a GalbeRioOperationActivity. The job needs that
    // activity for its remote keys.
    if (!AdUtils.isActivityAlive(activity) || activity !is GalbeRioOperationActivity) {
        return
    }

    val operationActivity = activity

    // The request's imageUri is passed on as the request id that the operation job resolves into a
    // file.
    val requestId = request.imageUri

    val remoteKeys = operationActivity.apiRemoteKeys.value

    // The operation job runs inside withFragmentContext, which supplies the Context it needs.
    CoroutineLauncher.withFragmentContext(fragment) { context ->
        galbeRioOperationJob(requestId, repository, remoteKeys, fragment, operationActivity, request, context)
    }
}
