package com.example.photoanimatemodule.presentation

import android.app.Activity
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.cache.EventStore
import com.example.apibackend.common.ApiBackendRemoteKeys
import app.codeless.LicenseSource
import galnovex.GalnoVexRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.AnimateOption
import qualedor.WeldaRexViewModel
import qualedor.RemoteAdjustmentDownloader
import photo.upload.ParsedResultType
import errors.ErrorInfo
import status.FaceSwapStatus

/** Loads the server's animation styles into thumbnailList. */
fun WeldaRexViewModel.loadAnimateOptions(activity: Activity) {
    val context = activity.applicationContext
    viewModelScope.launch {
        GalnoVexRepository(context, LicenseSource.provide(context)).getPhotoAnimations().onSuccess { list ->
            thumbnailList.value = list.map { AnimateOption(it.id, it.url, it.thumbnail) }
        }
    }
}

/** Marks [option] as the only selected style. */
fun WeldaRexViewModel.selectAnimateApp(option: AnimateOption) {
    selectedSubscription = option.copy(isSelected = true)
    thumbnailList.value = thumbnailList.value.map { it.copy(isSelected = it.destUrl == option.destUrl) }
}

/**
 * Submits the photo at [uri] with style [prompt] (RemoteAdjustmentDownloader: limits, token,
 * pre-upload, upload, job, its IN_PROGRESS queue row). The result arrives by push
 * (DownloadResultNotifier marks the row COMPLETED with its folder); [onSuccess] gets that folder,
 * [onError] the failed step's error, or the unknown error when the row ends FAILED or TIME_OUT.
 */
fun WeldaRexViewModel.createVideoList(
    activity: Activity,
    context: Context,
    uri: String,
    prompt: String?,
    onSuccess: (String, Boolean) -> Unit,
    onError: (Any?) -> Unit,
    remoteKeys: ApiBackendRemoteKeys? = null,
) {
    val app = context.applicationContext
    viewModelScope.launch {
        var accepted: ParsedResultType? = null
        RemoteAdjustmentDownloader(uri, prompt ?: "", app, remoteKeys, { accepted = it as ParsedResultType }, onError).invoke(this)
        val requestId = accepted?.requestId ?: return@launch
        while (true) {
            val row = EventStore(app).fetchEventCoroutine(requestId)
            when (row?.status) {
                FaceSwapStatus.COMPLETED -> return@launch onSuccess(row.outputPath ?: "", false)
                FaceSwapStatus.FAILED, FaceSwapStatus.TIME_OUT, null -> return@launch onError(ErrorInfo(2132018397))
                else -> delay(1000)
            }
        }
    }
}
