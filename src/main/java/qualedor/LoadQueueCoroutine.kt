/*
 * Uploads one input file and queues it for animation, stopping at the first failed step. The steps
 * run in a fixed order: resolve the file, run optional limit checks from remote config, get the
 * FCM token, pre-upload, upload the file to the returned URL, then fetch and parse the server
 * response. Every failure hides the fragment's loading view, shows an error dialog and returns.
 * uploadRequest is filled in along the way (fcmToken, inputId, packageName) before fetchAndParse
 * sends it.
 */
package qualedor

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.mask.UriFileResolver
import ads.support.RemoteConfigHelper
import app.common.utils.UiUtils
import galberio.ui.showErrorDialog
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.solviren.hdphotoeditor.R
import com.example.photoanimatemodule.presentation.WeldaRexQueueListFragment
import com.google.gson.reflect.TypeToken
import photo.upload.ParsedResultType as PhotoAnimationList
import photo.upload.toAnimateRequest
import dto.PhotoUploadRequest
import queue.PhotoAnimateQueueData as PhotoAnimateRequest
import photo.upload.PreUploadResponse
import kotlinx.coroutines.launch

/**
 * Must be called while the fragment is attached, because each error path calls requireContext.
 */
suspend fun Context.loadQueue(
    inputFile: String,
    uploadRequest: PhotoUploadRequest,
    remoteConfig: ApiBackendRemoteKeys?,
    fragment: WeldaRexQueueListFragment,
    listener: PhotoAnimateRequest,
) {
    val uriFileResolver = UriFileResolver(this)
    // This must run before uriFileResolver.file is read for the upload and for the image URI.
    uriFileResolver.setFileFromUri(inputFile)
    // Limit checks
    remoteConfig?.let { rc ->
        if (RemoteConfigHelper.getBoolean(rc.isDailyRequestLimitEnabledKey)) {
            val isLimitReached = uriFileResolver.client.checkDailyLimit(
                uploadRequest,
                RemoteConfigHelper.getLong(rc.dailyLimitKey),
            )
            if (isLimitReached) {
                fragment.binding?.loadingView?.visibility = View.GONE
                UiUtils.showErrorDialog(fragment.requireContext(), DailyLimitError) { }
                return
            }
        }

        // Unlike the daily check, this runs for any non-null remoteConfig, whatever the enabled
        // flag says; a null remoteConfig skips both checks.
        val isMultiRequestLimitReached = uriFileResolver.client.checkMultiRequestLimit(
            uploadRequest,
            RemoteConfigHelper.getLong(rc.multiRequestKey),
        )
        if (isMultiRequestLimitReached) {
            fragment.binding?.loadingView?.visibility = View.GONE
            UiUtils.showErrorDialog(fragment.requireContext(), MultiRequestError) { }
            return
        }
    }

    // A missing token stops the flow before anything is uploaded.
    val fcmToken = UriFileResolver.getFcmToken()
        ?: run {
            fragment.binding?.loadingView?.visibility = View.GONE
            UiUtils.showErrorDialog(fragment.requireContext(), MessageError(R.string.error_fcm_token_not_received)) { }
            return
        }
    uploadRequest.fcmToken = fcmToken

    val hr = uriFileResolver.settings.preUpload()
    if (hr.isFailure) {
        fragment.binding?.loadingView?.visibility = View.GONE
        UiUtils.showErrorDialog(fragment.requireContext(), MessageError(R.string.error_pre_upload)) { }
        return
    }

    // The success value is cast to PreUploadResponse, so any other type throws ClassCastException.
    val preResp = hr.getOrThrow() as PreUploadResponse
    uploadRequest.inputId = preResp.getInputId()
    uploadRequest.packageName = uriFileResolver.context.packageName

    val preResult = uriFileResolver.settings.uploadFile(uriFileResolver.file, preResp.getUrl())
    if (preResult.isFailure) {
        fragment.binding?.loadingView?.visibility = View.GONE
        UiUtils.showErrorDialog(fragment.requireContext(), MessageError(R.string.error_image_upload)) { }
        return
    }

    // The Gson TypeToken gives fetchAndParse the runtime type to parse the response into.
    val type = TypeToken.get(PhotoAnimationList::class.java).type
    val uploadResult = uriFileResolver.settings.fetchAndParse(uploadRequest, type)
    if (uploadResult.isFailure) {
        fragment.binding?.loadingView?.visibility = View.GONE
        UiUtils.showErrorDialog(fragment.requireContext(), MessageError(R.string.error_server_response_parsing)) { }
        return
    }

    val uploadResponse = uploadResult.getOrThrow() as PhotoAnimationList
    uriFileResolver.statusRepository.startAnimation(
        uploadResponse.toAnimateRequest(
            key = uploadRequest.prompt,
            imageUri = Uri.fromFile(uriFileResolver.file).toString(),
            app = uploadRequest.requestKey
        )
    )

    // Observation is tied to the view lifecycle, so it is cancelled when the view is destroyed;
    // loadQueue returns without waiting for it.
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        fragment.observeQueue(listener)
    }
}
