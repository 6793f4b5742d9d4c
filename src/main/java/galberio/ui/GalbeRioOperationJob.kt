/*
 * Runs one request through a fixed chain of checks and network steps, and stops at the first
 * failure with an error dialog on the fragment. It resolves the request id into a file, checks
 * limits when remote keys exist, and requires an FCM token. It then pre-uploads, uploads the file
 * to the URL that the pre-upload returns, and fetches and parses the response. Repository fields
 * set along the way reach later calls, which are fetchAndParse and getJobId. The parsed response
 * becomes the use case's request, and the result is then observed in the fragment's view lifecycle
 * scope.
 */
package galberio.ui

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import ads.support.RemoteConfigHelper
import app.common.utils.UiUtils
import app.mask.UriFileResolver
import galberio.data.GalbeRioRepository
import galberio.data.GalbeRioResponse
import lib.module.faceswap.presentation.GalbeRioOperationActivity
import lib.module.faceswap.presentation.GalbeRioQueueListFragment
import galnovex.WeldaRexRequest

suspend fun galbeRioOperationJob(
    requestId: String,
    repository: GalbeRioRepository,
    remoteKeys: ApiBackendRemoteKeys?,
    fragment: GalbeRioQueueListFragment,
    activity: GalbeRioOperationActivity,
    request: WeldaRexRequest,
    context: Context,
) {
    val uriFileResolver = UriFileResolver(context)

    // This runs before any check, so the file is resolved from requestId even when a limit check
    // then stops the job.
    uriFileResolver.setFileFromUri(requestId)

    // With null remoteKeys both limit checks are skipped and the job goes straight to the token
    // step.
    if (remoteKeys != null) {
        // The daily limit only applies when remote config enables it; the multi-request quota is always checked.
        val isDailyLimitEnabled = RemoteConfigHelper.getBoolean(remoteKeys.isDailyRequestLimitEnabledKey)
        if (isDailyLimitEnabled) {
            val dailyLimit = RemoteConfigHelper.getLong(remoteKeys.dailyLimitKey)
            val isDailyLimitReached = uriFileResolver.getClient().checkDailyLimit(repository.userId, limit = dailyLimit)
            if (isDailyLimitReached) {
                showError(fragment, DailyLimitReached)
                return
            }
        }

        val multiRequestLimit = RemoteConfigHelper.getLong(remoteKeys.multiRequestKey)
        val isLimitExceeded = uriFileResolver.getClient().checkQuota(repository.userId, multiRequestLimit)
        if (isLimitExceeded) {
            showError(fragment, QuotaExceeded)
            return
        }
    }

    val fcmToken = uriFileResolver.getFcmToken()
    if (fcmToken == null) {
        showError(fragment,
            ErrorMessage(2132017278))
        return
    }

    repository.setFcmToken(fcmToken)

    val preUploadResult = uriFileResolver.getSettings().preUpload()

    if (preUploadResult.isFailure) {
        showError(fragment,
            ErrorMessage(2132017276))
        return
    }

    // getOrThrow cannot throw here, because the failure case already returned above.
    val preUploadResponse = preUploadResult.getOrThrow()

    repository.setInputId(preUploadResponse.inputId)
    repository.setPackageName(uriFileResolver.context.packageName)

    val uploadResult = uriFileResolver.getSettings().uploadFile(
        uriFileResolver.getFile(), preUploadResponse.url
    )

    if (uploadResult.isFailure) {
        showError(fragment,
            ErrorMessage(2132017277))
        return
    }

    // This Gson type token for GalbeRioResponse tells fetchAndParse what type to deserialize the
    // response into.
    val type = TypeToken.get(GalbeRioResponse::class.java).type

    val fetchResult = uriFileResolver.getSettings().fetchAndParse(repository, type)

    if (fetchResult.isFailure) {
        showError(fragment,
            ErrorMessage(2132017279))
        return
    }

    val uploadResponse = fetchResult.getOrThrow()

    val galbeRioUseCase = uriFileResolver.useCase.value

    val animateRequest = uploadResponse.toAnimateRequest(repository.getJobId(), Uri.fromFile(uriFileResolver.getFile()).toString())
    galbeRioUseCase.run(animateRequest)

    // Observation runs in the view lifecycle scope, so it is cancelled when the fragment's view is
    // destroyed, and this function returns without waiting for it.
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        observeGalbeRioResult(fragment, activity, request)
    }
}

/**
 * Hides the progress view, when a binding exists, before the dialog shows, so each early return
 * leaves the screen idle.
 */
private fun showError(
    fragment: GalbeRioQueueListFragment,
    message: Any,
) {
    fragment.binding?.progressView?.visibility = View.GONE

    UiUtils.showErrorDialog(fragment.requireContext(), message, SaveOverlayTask)
}
