@file:JvmName("GalbeRioTasks")

package galberio.ui

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.cache.EventStore
import app.cache.saveCacheEntry
import app.codeless.LicenseSource
import app.model.WeldaRexRequest
import com.example.apibackend.common.ApiBackendRemoteKeys
import dto.PhotoUploadRequest
import errors.AppError
import galnovex.GalnoVexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.module.galberio.presentation.GalbeRioOperationActivity
import status.FaceSwapStatus
import java.io.File
import java.util.Date

/** The queue's name for face swap jobs: the push type and the rows' app. */
private const val FACE_SWAP_APP = "galberio"

/** Loads the face-swap templates of [projectId] into the view model's state. */
fun refreshTemplates(viewModel: GalbeRioViewModel, activity: GalbeRioOperationActivity, projectId: String?) {
    viewModel.viewModelScope.launch { LoadFacesLambda(activity, projectId ?: "", viewModel).invoke() }
}

/**
 * Submits the photo at [uri] to be swapped into the template at [destUrl]: pre-upload, upload,
 * job submission, then an IN_PROGRESS queue row keyed by the server's request id, which [onResult]
 * gets once the job is accepted; [onError] gets a TransactionError when a step fails. The result
 * itself arrives by push (DownloadResultNotifier's INTENT_ACTION_FCM broadcast, heard by
 * BaseTaskFragment).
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
        val requestId = submitFaceSwap(app, uri, destUrl, destType)
        if (requestId == null) onError(AppError.TransactionError.ActivationFailed(null)) else onResult(requestId)
    }
}

private suspend fun submitFaceSwap(context: Context, uri: String, destUrl: String, destType: String): String? {
    val api = LicenseSource.provide(context)
    val repository = GalnoVexRepository(context, api)
    return runCatching {
        val input = withContext(Dispatchers.IO) {
            File(context.cacheDir, "face_swap_input_${System.currentTimeMillis()}.jpg").also { file ->
                context.contentResolver.openInputStream(Uri.parse(uri))!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
        val target = repository.preUpload().getOrThrow()
        check(repository.uploadFile(input, target.getUrl()).getOrThrow().uploaded)
        // The template's image goes as the prompt: the server swaps the photo into it.
        val request = PhotoUploadRequest(destType.ifEmpty { FACE_SWAP_APP }, destUrl, inputId = target.getInputId(), packageName = context.packageName)
        val response = withContext(Dispatchers.IO) { api.animatePhoto(request) }
        val id = response.body()?.get("request_id")?.asString
        check(response.isSuccessful && id != null)
        EventStore(context).saveCacheEntry(
            WeldaRexRequest(id!!, FaceSwapStatus.IN_PROGRESS, FACE_SWAP_APP, Uri.fromFile(input).toString(), destUrl, null, Date(), null)
        )
        id
    }.getOrNull()
}
