package qualedor

import android.content.Context
import animate.AnimationResult
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.example.photoanimatemodule.presentation.submitAnimation
import kotlinx.coroutines.CoroutineScope

/**
 * Submits the photo at [filePath] with style [destUrl] to the backend (see submitAnimation). The
 * accepted job goes to [onSuccess] as an AnimationResult; a failure hands false to [onError].
 */
class WeldaRexProcessTask(
    private val filePath: String,
    private val destUrl: String,
    private val context: Context,
    private val remoteKeys: ApiBackendRemoteKeys?,
    private val onSuccess: WeldaRexLoadingCallback,
    private val onError: WeldaRexLoadingCallback,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val requestId = submitAnimation(context, filePath, destUrl, remoteKeys = remoteKeys)
        if (requestId != null) onSuccess(AnimationResult(requestId)) else onError(false)
    }
}
