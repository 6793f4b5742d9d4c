/*
 * Runs one object-removal request and reports its outcome only through the two callbacks. It
 * writes both bitmaps with BitmapFileSaver, may check usage limits, and fetches the Firebase
 * messaging token. It then runs two batches of IO work, and every result in each batch must be
 * non-null. The first batch supplies the image and mask upload URLs that go into the
 * InpaintRequest, and the second must finish before the request is posted through apiService. A
 * failing step calls onFailureCallback with a RemovalError or limit object and stops the run.
 */
package app.galnorio

import app.mask.BitmapFileSaver
import android.content.Context
import android.graphics.Bitmap
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.google.firebase.messaging.FirebaseMessaging
import galnorio.InpaintRequest
import galnorio.GalnoRioResponseModel as InpaintResponse
import photo.upload.PreUploadResponse as UploadUrl
import ads.support.RemoteConfigHelper
import j7.LimitReached
import j7.QuotaReached
import j7.RemovalError
import galnorio.GalnoRioResponseModel as RemovalSuccess
import kotlin.coroutines.cancellation.CancellationException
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
            val repositoryArgs = BitmapFileSaver(context).apply {
                saveBitmaps(bitmap, croppedBitmap)
            }
            // The VIP daily check runs before the per-request check. A true result from either one
            // reports LimitReached or QuotaReached and ends the run before any network work.
            if (keys != null) {
                if (RemoteConfigHelper.parseBoolean(keys.isVipUser)) {
                    if (repositoryArgs.usageLimiter.value.checkDailyLimit(token.model, RemoteConfigHelper.parseLong(keys.cropToken))) {
                        onFailureCallback(LimitReached)
                        return
                    }
                }
                if (repositoryArgs.usageLimiter.value.checkRequestLimit(token.model, RemoteConfigHelper.parseLong(keys.uncropToken))) {
                    onFailureCallback(QuotaReached)
                    return
                }
            }
            // Suspends until the token task completes. A failed task resumes with null rather than
            // throwing, so the null check below handles that case.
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
                parallelStepsRunner(this, repositoryArgs)
            }
            // The return inside forEach is non-local. The first null result calls
            // onFailureCallback and leaves run, so later steps never work with a partial batch.
            successfulResults.forEach { res ->
                if (res.getOrNull() == null) return onFailureCallback(RemovalError(2132017276))
            }
            with(token) {
                // Index 0 is taken as the image upload and index 1 as the mask. The loop above has
                // already made sure both results are non-null.
                imageUrl = (successfulResults[0].getOrNull()!! as UploadUrl).getUrl()
                maskUrl = (successfulResults[1].getOrNull()!! as UploadUrl).getUrl()
            }
            val maskMapper = withContext(Dispatchers.IO) {
                parallelFileProcessor(this, repositoryArgs, successfulResults)
            }
            maskMapper.forEach { res ->
                if (res.getOrNull() == null) return onFailureCallback(RemovalError(2132017277))
            }
            val result = repositoryArgs
                .apiService
                .value
                .postRequest(
                    token,
                    com.google.gson.reflect.TypeToken.get(InpaintResponse::class.java).type
                )
            if (result.isSuccess) onSuccessCallback(result.getOrThrow() as RemovalSuccess)
            if (result.exceptionOrNull() != null) onFailureCallback(RemovalError(2132017279))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            onFailureCallback(RemovalError(2132017279))
        }
    }
}
