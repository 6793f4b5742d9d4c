/*
 * Uploads a chosen image for processing and starts tracking the resulting animation. A request
 * builder collects the file name, MIME type, token, input id and package name. A resolver built
 * from the activity loads the file and supplies the client, settings and status repository. These
 * are used for the limit checks, pre-upload, upload and parsing, and each outcome goes to
 * onComplete or onError.
 */
package galberio.ui

import android.net.Uri
import app.mask.UriFileResolver
import ads.support.RemoteConfigHelper
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.google.gson.reflect.TypeToken
import galberio.state.GalbeRioError
import galberio.state.GalbeRioLimitReached
import galberio.state.GalbeRioUnavailable
import com.solviren.hdphotoeditor.R
import lib.module.galberio.presentation.GalbeRioOperationActivity
import photo.upload.ParsedResultType
import photo.upload.UploadRequestBuilder
import photo.upload.toAnimateRequest
import app.mask.UriFileResolver.Companion.getFcmToken
import kotlin.coroutines.cancellation.CancellationException

class GalbeRioProcessLambda(
    private val imageUri: String,
    private val fileName: String,
    private val mimeType: String,
    private val context: GalbeRioOperationActivity,
    private val remoteKeys: ApiBackendRemoteKeys?,
    private val onComplete: (Any) -> Unit,
    private val onError: (Any) -> Unit
) {
    /**
     * Steps run in order: limits, token, pre-upload, upload, parse. Each failure reports through
     * onError once and stops. A thrown exception is printed and reported through onError as the
     * unknown error; cancellation is passed on to the caller.
     */
    suspend operator fun invoke() {

        try {
            val uri = Uri.parse(imageUri)

            // The builder is built several times, and each build sees only the fields set so far.
            // The limit checks therefore run before the token and input id are added.
            val uploadBuilder = UploadRequestBuilder().apply {
                setFileName(fileName)
                setMimeType(mimeType)
            }
            // Inside apply, client, settings, file and statusRepository resolve against this
            // resolver instance, after setFileFromUri has been given the URI.
            UriFileResolver(
                context
            ).apply {
                setFileFromUri(uri.toString())

                // Gate by daily and multi-request limits only when keys are provided.
                remoteKeys?.let { keys ->
                    if (RemoteConfigHelper.getBoolean(keys.isDailyRequestLimitEnabledKey)) {
                        val hitDaily = client.checkDailyLimit(
                            uploadBuilder.build(),
                            RemoteConfigHelper.getLong(keys.dailyLimitKey)
                        )
                        if (hitDaily) {
                            onError(GalbeRioLimitReached)
                            return
                        }
                    }
                    // This check runs whenever keys are present, even when the daily limit flag is
                    // off.
                    val hitMulti = client.checkMultiRequestLimit(
                        uploadBuilder.build(),
                        RemoteConfigHelper.getLong(keys.multiRequestKey)
                    )
                    if (hitMulti) {
                        onError(GalbeRioUnavailable)
                        return
                    }
                }

                // A missing token ends the run before anything is uploaded.
                val fcmToken = getFcmToken() ?: run {
                    onError(GalbeRioError(R.string.error_fcm_token_not_received))
                    return
                }
                uploadBuilder.setToken(fcmToken)

                val settings = this.settings
                val preUploadResult = settings.preUpload()
                if (preUploadResult.isFailure) {
                    onError(GalbeRioError(2132017276))
                    return
                }
                // getOrThrow cannot throw at this point, because the failure case has already
                // returned.
                val cloud = preUploadResult.getOrThrow()

                uploadBuilder.setInputId(cloud.getInputId())
                uploadBuilder.setPackageName(context.packageName)

                // The file is sent to the URL returned by pre-upload. The input id from that same
                // result is already in the builder for the later fetch.
                val uploadResult = settings.uploadFile(this.file, cloud.getUrl())
                if (uploadResult.isFailure) {
                    onError(GalbeRioError(R.string.error_image_upload))
                    return
                }

                val result = settings.fetchAndParse(
                    uploadBuilder.build(),
                    TypeToken.get(ParsedResultType::class.java).getType()
                )
                if (result.isFailure) {
                    onError(GalbeRioError(R.string.error_server_response_parsing))
                }else {
                    val animate = result.getOrThrow()
                    val statusRepository = this.statusRepository

                    val key = uploadBuilder.key
                    val imgUrl = Uri.fromFile(this.file).toString()
                    // The request combines the parsed result, the builder's key and the local
                    // file's URI string.
                    val request = animate.toAnimateRequest(key, imgUrl)

                    statusRepository.startAnimation(request)
                    // onComplete receives the parsed result, not the animation request, and runs
                    // only after startAnimation returns.
                    onComplete(result.getOrThrow())

                }


            }
        } catch (exception: Exception) {
            // Rethrowing cancellation keeps a cancelled coroutine from being reported as an
            // unknown error.
            if (exception is CancellationException) throw exception
            exception.printStackTrace()
            onError(GalbeRioError(R.string.unknown_error))
        }
    }
}
