package app.galnorio

import android.content.Context
import android.graphics.Bitmap
import app.codeless.LicenseSource
import app.errors.RemoverError
import com.google.gson.JsonObject
import galnovex.GalnoVexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * One object removal: the photo and the cut-out region are uploaded to the app's backend and the
 * "lamacleaner" job is submitted. Its result comes back as the job's push, which the wait dialog
 * (GalnoRioDialogFragment) hears; a step that fails is reported to the process screen as
 * RequestSentFailed on [viewModel]'s events.
 */
class RemoveObjectCoroutine(
    private val viewModel: GalnoRioViewModel,
    private val bitmap: Bitmap,
    private val croppedBitmap: Bitmap,
    private val context: Context,
) {
    suspend fun run() {
        val app = context.applicationContext
        val api = LicenseSource.provide(app)
        val repository = GalnoVexRepository(app, api)
        try {
            val inputId = upload(repository, bitmap, "remover_input")
            val maskId = upload(repository, croppedBitmap, "remover_mask")
            val request = JsonObject().apply {
                addProperty("requestKey", "lamacleaner")
                addProperty("inputId", inputId)
                addProperty("maskId", maskId)
                addProperty("packageName", app.packageName)
            }
            val response = withContext(Dispatchers.IO) { api.removeObject(request) }
            check(response.isSuccessful && response.body()?.get("request_id") != null)
        } catch (e: Exception) {
            viewModel.events.postValue(RequestSentFailed(RemoverError(e)))
        }
    }

    /** Writes [image] as a PNG to the cache, uploads it and returns the server's input id. */
    private suspend fun upload(repository: GalnoVexRepository, image: Bitmap, name: String): String {
        val file = withContext(Dispatchers.IO) {
            File(context.cacheDir, "${name}_${System.currentTimeMillis()}.png").also { file ->
                file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        val target = repository.preUpload().getOrThrow()
        check(repository.uploadFile(file, target.getUrl()).getOrThrow().uploaded)
        return target.getInputId()
    }
}
