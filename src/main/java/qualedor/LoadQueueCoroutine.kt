package qualedor

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.mask.UriFileResolver
import ads.support.RemoteConfigHelper
import com.bumptech.glide.c_2
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.example.photoanimatemodule.R
import com.example.photoanimatemodule.presentation.WeldaRexQueueListFragment
import com.google.gson.reflect.TypeToken
import binding.PhotoAnimateQueueListBinding
import dto.PhotoAnimationList
import model.DailyLimitError
import model.MultiRequestError
import model.MessageError
import model.PhotoUploadRequest
import entity.PhotoAnimateRequest
import photo.upload.PreUploadResponse
import kotlinx.coroutines.launch

/**
 * Each failed step hides the loading view, shows an error and returns, so the queue is observed
 * only after a request is saved.
 */
suspend fun Context.loadQueue(
    inputFile: String,
    uploadRequest: PhotoUploadRequest,
    remoteConfig: ApiBackendRemoteKeys?,
    fragment: WeldaRexQueueListFragment,
    listener: PhotoAnimateRequest,
) {
    val uriFileResolver = UriFileResolver(this)
    uriFileResolver.setFileFromUri(inputFile)
    // Limit checks
    remoteConfig?.let { rc ->
        if (RemoteConfigHelper.getBoolean(rc.isDailyRequestLimitEnabledKey)) {
            val isLimitReached = uriFileResolver.client.checkDailyLimit(
                uploadRequest.requestKey,
                RemoteConfigHelper.getLong(rc.dailyLimitKey),
            )
            if (isLimitReached) {
                (fragment.binding as PhotoAnimateQueueListBinding?)?.loadingView?.visibility = View.GONE
                c_2.o(fragment.requireContext(), DailyLimitError) { }
                return
            }
        }

        // Runs whenever remoteConfig is non-null, whatever the daily-limit flag says; a null
        // remoteConfig skips both limit checks.
        val isMultiRequestLimitReached = uriFileResolver.client.checkRequestLimit(
            uploadRequest.requestKey,
            RemoteConfigHelper.getLong(rc.multiRequestKey),
        )
        if (isMultiRequestLimitReached) {
            (fragment.binding as PhotoAnimateQueueListBinding?)?.loadingView?.visibility = View.GONE
            c_2.o(fragment.requireContext(), MultiRequestError) { }
            return
        }
    }

    val fcmToken = uriFileResolver.fcmToken()
        ?: run {
            (fragment.binding as PhotoAnimateQueueListBinding?)?.loadingView?.visibility = View.GONE
            c_2.o(fragment.requireContext(), MessageError(R.string.fcm_tocken_error)) { }
            return
        }
    // Set before fetchAndParse sends uploadRequest; without a token the flow stops before any
    // upload.
    uploadRequest.fcmToken = fcmToken

    val hr = uriFileResolver.settings.preUpload()
    if (hr.isFailure) {
        (fragment.binding as PhotoAnimateQueueListBinding?)?.loadingView?.visibility = View.GONE
        c_2.o(fragment.requireContext(), MessageError(R.string.uploading_preupload_failed)) { }
        return
    }

    // Cannot throw here, because the failure case returned above.
    val preResp = hr.getOrThrow() as PreUploadResponse
    // This inputId ties the later request to the file uploaded to preResp.url.
    uploadRequest.inputId = preResp.inputId
    uploadRequest.packageName = uriFileResolver.context.packageName

    val preResult = uriFileResolver.settings.uploadFile(uriFileResolver.file, preResp.url)
    if (preResult.isFailure) {
        (fragment.binding as PhotoAnimateQueueListBinding?)?.loadingView?.visibility = View.GONE
        c_2.o(fragment.requireContext(), MessageError(R.string.uploading_upload_failed)) { }
        return
    }

    // Gives fetchAndParse the target type for parsing the response into PhotoAnimationList.
    val type = TypeToken.get(PhotoAnimationList::class.java).type
    val uploadResult = uriFileResolver.settings.fetchAndParse(uploadRequest, type)
    if (uploadResult.isFailure) {
        (fragment.binding as PhotoAnimateQueueListBinding?)?.loadingView?.visibility = View.GONE
        c_2.o(fragment.requireContext(), MessageError(R.string.uploading_upload_parsing_failed)) { }
        return
    }

    val uploadResponse = uploadResult.getOrThrow() as PhotoAnimationList
    uriFileResolver.requestStore.saveRequest(
        uploadResponse.toRequest(
            prompt = uploadRequest.prompt,
            originalImagePath = Uri.fromFile(uriFileResolver.file).toString()
        )
    )

    // Scoped to the fragment's view lifecycle, so observation stops when the view is destroyed.
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        fragment.observeQueue(listener)
    }
}
