package com.example.photoanimatemodule.presentation

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.cache.EventStore
import app.cache.saveCacheEntry
import app.cache.cleanupInProgressEntries
import ads.support.RemoteConfigHelper
import com.example.apibackend.common.ApiBackendRemoteKeys
import app.codeless.LicenseSource
import app.model.WeldaRexRequest
import app.network.ServerConfig
import com.google.firebase.messaging.FirebaseMessaging
import dto.PhotoUploadRequest
import galnovex.GalnoVexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.AnimateOption
import qualedor.WeldaRexViewModel
import status.FaceSwapStatus
import java.io.File
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** The queue's name for photo animate jobs: the push type and the rows' app. */
private const val ANIMATE_APP = "animationer"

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
 * Submits the photo at [uri] with style [prompt]: pre-upload, upload, job submission, then an
 * IN_PROGRESS queue row keyed by the server's request id. The result arrives by push
 * (DownloadResultNotifier marks the row COMPLETED with its folder); [onSuccess] gets that folder,
 * [onError] runs when a step fails or the row ends FAILED or TIME_OUT.
 */
fun WeldaRexViewModel.createVideoList(
    activity: Activity,
    context: Context,
    uri: String,
    prompt: String?,
    onSuccess: (String, Boolean) -> Unit,
    onError: () -> Unit,
    remoteKeys: ApiBackendRemoteKeys? = null,
) {
    val app = context.applicationContext
    viewModelScope.launch {
        val requestId = submitAnimation(app, uri, prompt, remoteKeys = remoteKeys)
        if (requestId == null) {
            onError()
            return@launch
        }
        while (true) {
            val row = EventStore(app).fetchEventCoroutine(requestId)
            when (row?.status) {
                FaceSwapStatus.COMPLETED -> return@launch onSuccess(row.outputPath ?: "", false)
                FaceSwapStatus.FAILED, FaceSwapStatus.TIME_OUT, null -> return@launch onError()
                else -> delay(1000)
            }
        }
    }
}

/**
 * FCM token (none when the run hands pushes over itself, ServerConfig.pushesAreLocal), pre-upload,
 * upload and job submission of the photo at [uri] with style [prompt], then an IN_PROGRESS queue
 * row keyed by the server's request id, which it returns; null when a step fails.
 * [app] names the module's jobs (push type and queue rows): photo animate unless given.
 * With [remoteKeys], the limits their remote config keys name come first (as Context.loadQueue
 * checks them): nothing is sent once [app] has its daily count of completed jobs today (when the
 * daily limit is enabled) or its count of jobs in progress; jobs in progress for over an hour
 * time out first.
 */
suspend fun submitAnimation(context: Context, uri: String, prompt: String?, app: String = ANIMATE_APP,
                            remoteKeys: ApiBackendRemoteKeys? = null): String? {
    val appContext = context.applicationContext
    val api = LicenseSource.provide(appContext)
    val repository = GalnoVexRepository(appContext, api)
    val limitReached = remoteKeys != null && withContext(Dispatchers.IO) {
        val store = EventStore(appContext)
        store.cleanupInProgressEntries(app)
        (RemoteConfigHelper.getBoolean(remoteKeys.isDailyRequestLimitEnabledKey) &&
            store.checkDailyLimit(app, RemoteConfigHelper.getLong(remoteKeys.dailyLimitKey))) ||
            store.checkRequestLimit(app, RemoteConfigHelper.getLong(remoteKeys.multiRequestKey))
    }
    if (limitReached) return null
    return runCatching {
        val input = withContext(Dispatchers.IO) {
            File(appContext.cacheDir, "animate_input_${System.currentTimeMillis()}.jpg").also { file ->
                appContext.contentResolver.openInputStream(Uri.parse(uri))!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
        // The push that brings the result is addressed by this device's FCM token.
        val token = if (ServerConfig.pushesAreLocal) null else checkNotNull(suspendCoroutine<String?> { done ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener { done.resume(if (it.isSuccessful) it.result else null) }
        })
        val target = repository.preUpload().getOrThrow()
        check(repository.uploadFile(input, target.getUrl()).getOrThrow().uploaded)
        val request = PhotoUploadRequest(app, prompt, token, inputId = target.getInputId(), packageName = appContext.packageName)
        val response = withContext(Dispatchers.IO) { api.animatePhoto(request) }
        val id = response.body()?.get("request_id")?.asString
        check(response.isSuccessful && id != null)
        withContext(Dispatchers.IO) {
            EventStore(appContext).saveCacheEntry(
                WeldaRexRequest(id!!, FaceSwapStatus.IN_PROGRESS, app, Uri.fromFile(input).toString(), prompt, null, Date(), null)
            )
        }
        id
    }.getOrNull()
}
