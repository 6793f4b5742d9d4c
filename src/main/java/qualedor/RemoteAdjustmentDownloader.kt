package qualedor

import android.content.Context
import android.net.Uri
import app.animate.WeldaRexRepository
import ads.support.RemoteConfigHelper
import app.preview.WeldaRexRequest
import app.preview.WeldaRexResponse
import app.result.ExtraLimitReachedError
import app.result.LimitReachedError
import app.result.MessageError
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope

class RemoteAdjustmentDownloader(
    private val url: String,
    private val name: String,
    private val context: Context,
    private val remoteConfig: ApiBackendRemoteKeys?,
    private val onSuccess: (Any?) -> Unit,
    private val onError: (Any?) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val uri = Uri.parse(url)
            val request = WeldaRexRequest()
            request.setName(name)
            val repository = WeldaRexRepository(context)
            repository.setImageUri(uri.toString())
            // Local copy lets the nullable property smart-cast inside the block.
            val keys = remoteConfig
            // Usage limits are only checked when remote keys are available
            if (keys != null) {
                // The extra limit is checked first and only when its flag is on, so it takes
                // precedence over the base limit.
                if (RemoteConfigHelper.getBoolean(keys.extraLimitEnabledKey) &&
                    repository.usageLimiter().isExtraLimitReached(
                        request.usageKey(),
                        RemoteConfigHelper.getLong(keys.extraLimitKey)
                    )
                ) {
                    onError(ExtraLimitReachedError)
                    return
                }
                if (repository.usageLimiter().isLimitReached(
                        request.usageKey(),
                        RemoteConfigHelper.getLong(keys.limitKey)
                    )
                ) {
                    onError(LimitReachedError)
                    return
                }
            }
            // Without a token nothing is uploaded; the caller gets a message error instead.
            val token = repository.fetchToken()
            if (token == null) {
                onError(MessageError(2132017278))
                return
            }
            request.setToken(token)
            // Upload slot, file upload and animate run strictly in sequence. Each stage starts
            // only after the previous one succeeds, and each failure reports its own message so
            // the caller can tell which step failed.
            repository.api().requestUpload()
                .onSuccess { upload ->
                    request.setFileId(upload.fileId)
                    request.setPackageName(repository.context.packageName)
                    repository.api().uploadFile(repository.outputFile(), upload.uploadUrl)
                        .onSuccess {
                            val type = TypeToken.get(WeldaRexResponse::class.java).type
                            // The explicit type lets the animate response be parsed into a
                            // WeldaRexResponse.
                            repository.api().animate(request, type)
                                .onSuccess { result ->
                                    repository.historyStore.insert(
                                        result.toHistoryEntry(
                                            request.requestId(),
                                            Uri.fromFile(repository.outputFile()).toString()
                                        )
                                    )
                                    // The history entry with the local output file uri is stored
                                    // before success is reported.
                                    onSuccess(result)
                                }
                                .onFailure { onError(MessageError(2132017279)) }
                        }
                        .onFailure { onError(MessageError(2132017277)) }
                }
                .onFailure { onError(MessageError(2132017276)) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
