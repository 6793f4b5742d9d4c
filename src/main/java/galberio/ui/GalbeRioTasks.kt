@file:JvmName("GalbeRioTasks")

package galberio.ui

import androidx.lifecycle.viewModelScope
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.example.photoanimatemodule.presentation.submitAnimation
import errors.AppError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.module.galberio.presentation.GalbeRioOperationActivity

/** The queue's name for face swap jobs: the push type and the rows' app. */
private const val FACE_SWAP_APP = "galberio"

/** Loads the face-swap templates of [projectId] into the view model's state. */
fun refreshTemplates(viewModel: GalbeRioViewModel, activity: GalbeRioOperationActivity, projectId: String?) {
    viewModel.viewModelScope.launch { LoadFacesLambda(activity, projectId ?: "", viewModel).invoke() }
}

/**
 * Submits the photo at [uri] to be swapped into the template at [destUrl]: pre-upload, upload,
 * job submission, then an IN_PROGRESS queue row keyed by the server's request id; [onError] gets a
 * TransactionError when a step fails. The result folder arrives only by push (DownloadResultNotifier's
 * INTENT_ACTION_FCM broadcast, heard by BaseTaskFragment), so [onResult] is not called here.
 */
fun startFaceSwapTask(
    viewModel: GalbeRioViewModel,
    uri: String,
    destUrl: String,
    destType: String,
    activity: GalbeRioOperationActivity,
    remoteKeys: ApiBackendRemoteKeys?,
    onResult: (Any?) -> Any?,
    onError: (Any?) -> Unit,
) {
    val app = activity.applicationContext
    viewModel.viewModelScope.launch {
        // The template's image goes as the prompt: the server swaps the photo into it.
        // Off the main thread: the queue row is written there (Room refuses the main thread).
        val requestId = withContext(Dispatchers.IO) { submitAnimation(app, uri, destUrl, destType.ifEmpty { FACE_SWAP_APP }) }
        if (requestId == null) onError(AppError.TransactionError.ActivationFailed(null))
    }
}
