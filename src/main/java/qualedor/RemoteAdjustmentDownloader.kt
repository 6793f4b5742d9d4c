/*
 * Runs one animation upload job as a suspending block. It builds a request for the named file and
 * checks the remote-config usage limits. It then requires an FCM token, pre-uploads, uploads the
 * file, fetches and parses the response, and starts the animation through the status repository.
 * Each failure reports through onError and ends the job. Only the full path calls onSuccess with
 * the parsed result, and cancellation is rethrown rather than reported.
 */
package qualedor

import android.content.Context
import android.net.Uri
import app.mask.UriFileResolver as WeldaRexRepository
import ads.support.RemoteConfigHelper
import photo.upload.UploadRequestBuilder as WeldaRexRequest
import photo.upload.ParsedResultType as WeldaRexResponse
import photo.upload.toAnimateRequest
import qualedor.DailyLimitError as ExtraLimitReachedError
import qualedor.MultiRequestError as LimitReachedError
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.solviren.hdphotoeditor.R
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

class RemoteAdjustmentDownloader(
    private val url: String,
    private val name: String,
    private val context: Context,
    private val remoteConfig: ApiBackendRemoteKeys?,
    private val onSuccess: (Any?) -> Unit,
    private val onError: (Any?) -> Unit,
    /** The job's module: the push type and the queue row's app. */
    private val app: String = "animationer",
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val uri = Uri.parse(url)
            val request = WeldaRexRequest()
            request.setFileName(name)
            request.setMimeType(app)
            val repository = WeldaRexRepository(context)
            // The repository holds the file read from this URI, and that file is both uploaded and
            // turned back into a file URI for the animation request.
            repository.setFileFromUri(uri.toString())
            val keys = remoteConfig
            // Usage limits are only checked when remote keys are available
            if (keys != null) {
                // The daily check runs only when its remote flag is on, while the multi-request
                // check below runs whenever keys exist. A true result from either check stops the
                // job with its limit error.
                if (RemoteConfigHelper.getBoolean(keys.isDailyRequestLimitEnabledKey) &&
                    repository.client.checkDailyLimit(
                        request.build(),
                        RemoteConfigHelper.getLong(keys.dailyLimitKey)
                    )
                ) {
                    onError(ExtraLimitReachedError)
                    return
                }
                if (repository.client.checkMultiRequestLimit(
                        request.build(),
                        RemoteConfigHelper.getLong(keys.multiRequestKey)
                    )
                ) {
                    onError(LimitReachedError)
                    return
                }
            }
            // A null token ends the job before any upload step, since the token is set on the
            // request first.
            val token = WeldaRexRepository.getFcmToken()
            if (token == null) {
                onError(MessageError(R.string.error_fcm_token_not_received))
                return
            }
            request.setToken(token)
            // Each stage runs only after the previous one succeeds. A failure maps to its own
            // message: pre-upload, image upload, then server-response parsing for the fetch step.
            repository.settings.preUpload()
                .onSuccess { upload ->
                    request.setInputId(upload.getInputId())
                    request.setPackageName(repository.context.packageName)
                    repository.settings.uploadFile(repository.file, upload.getUrl())
                        .onSuccess {
                            val type = TypeToken.get(WeldaRexResponse::class.java).type
                            // The explicit type lets the animate response be parsed into a
                            // WeldaRexResponse.
                            repository.settings.fetchAndParse(request.build(), type)
                                .onSuccess { result ->
                                    repository.statusRepository.startAnimation(
                                        result.toAnimateRequest(
                                            request.key,
                                            Uri.fromFile(repository.file).toString(),
                                            app
                                        )
                                    )
                                    // startAnimation gets the request key, file URI and module
                                    // before the caller sees the result.
                                    onSuccess(result)
                                }
                                .onFailure { onError(MessageError(R.string.error_server_response_parsing)) }
                        }
                        .onFailure { onError(MessageError(R.string.error_image_upload)) }
                }
                .onFailure { onError(MessageError(R.string.error_pre_upload)) }
        } catch (e: Exception) {
            // Cancellation propagates so the coroutine stops normally instead of reporting an
            // unknown error.
            if (e is CancellationException) throw e
            e.printStackTrace()
            onError(MessageError(R.string.unknown_error))
        }
    }
}
