package app.galnorio

import V6.GalnoRioRepository
import android.content.Context
import android.graphics.Bitmap
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.google.firebase.messaging.FirebaseMessaging
import galnorio.InpaintRequest
import galnorio.InpaintResponse
import photo.upload.UploadUrl
import ads.support.RemoteConfigHelper
import j7.LimitReached
import j7.QuotaReached
import j7.RemovalError
import j7.RemovalSuccess
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BitmapSaveCoroutine(
    private val context: Context,
    private val bitmap: Bitmap,
    private val croppedBitmap: Bitmap,
    private val onSuccessCallback: (RemovalSuccess) -> Unit,
    private val onFailureCallback: (Any) -> Unit
) {
    // Never assigned, so the usage limit checks below do not run
    private val keys: ApiBackendRemoteKeys? = null

    suspend fun run() {
        try {
            val token = InpaintRequest("lamacleaner")
            val repositoryArgs = GalnoRioRepository(context).apply {
                setImages(bitmap, croppedBitmap)
            }
            if (keys != null) {
                if (RemoteConfigHelper.parseBoolean(keys.isVipUser)) {
                    if (repositoryArgs.usageLimiter.value.isLimitReached(token.model, RemoteConfigHelper.parseLong(keys.cropToken))) {
                        onFailureCallback(LimitReached)
                        return
                    }
                }
                if (repositoryArgs.usageLimiter.value.isQuotaReached(token.model, RemoteConfigHelper.parseLong(keys.uncropToken))) {
                    onFailureCallback(QuotaReached)
                    return
                }
            }
            val fcmToken = suspendCoroutine<String?> { continuation ->
                FirebaseMessaging.getInstance()
                    .token.addOnCompleteListener { task ->
                        continuation.resume(if (task.isSuccessful) task.result else null)
                    }
            }
            if (fcmToken == null) {
                onFailureCallback(RemovalError(2132017278))
                return
            }
            token.fcmToken = fcmToken
            token.packageName = repositoryArgs.context.packageName
            val successfulResults = withContext(Dispatchers.IO) {
                UploadUrlCoroutine(repositoryArgs).run()
            }
            successfulResults.forEach { res ->
                if (res.getOrNull() == null) return onFailureCallback(RemovalError(2132017276))
            }
            with(token) {
                imageUrl = (successfulResults[0].getOrNull()!! as UploadUrl).url
                maskUrl = (successfulResults[1].getOrNull()!! as UploadUrl).url
            }
            val maskMapper = withContext(Dispatchers.IO) {
                ImageUploadCoroutine(repositoryArgs, successfulResults).run()
            }
            maskMapper.forEach { res ->
                if (res.getOrNull() == null) return onFailureCallback(RemovalError(2132017277))
            }
            val result = repositoryArgs
                .apiService
                .value
                .postRequest(
                    token,
                    ya.a_2.get(InpaintResponse::class.java).type
                )
            if (result.isSuccess) onSuccessCallback(result.getOrThrow() as RemovalSuccess)
            if (result.exceptionOrNull() != null) onFailureCallback(RemovalError(2132017279))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
