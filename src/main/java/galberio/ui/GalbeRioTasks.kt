@file:JvmName("GalbeRioTasks")

package galberio.ui

import androidx.lifecycle.viewModelScope
import com.example.apibackend.common.ApiBackendRemoteKeys
import kotlinx.coroutines.launch
import lib.module.galberio.presentation.GalbeRioOperationActivity

/** The queue's name for face swap jobs: the push type and the rows' app. */
private const val FACE_SWAP_APP = "galberio"

/** Loads the face-swap templates of [projectId] into the view model's state. */
fun refreshTemplates(viewModel: GalbeRioViewModel, activity: GalbeRioOperationActivity, projectId: String?) {
    viewModel.viewModelScope.launch { LoadFacesLambda(activity, projectId ?: "", viewModel).invoke() }
}

/**
 * Submits the photo at [uri] to be swapped into the template at [destUrl] (GalbeRioProcessLambda:
 * limits, pre-upload, upload, job submission, an IN_PROGRESS queue row); [onError] gets the
 * failing step's ErrorInfo. The result folder arrives only by push (DownloadResultNotifier's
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
    viewModel.viewModelScope.launch {
        GalbeRioProcessLambda(uri, destUrl, destType.ifEmpty { FACE_SWAP_APP }, activity, remoteKeys, { }, onError).invoke()
    }
}
