/*
 * Saves the content behind a Uri as an image file and returns an object that describes the
 * outcome. It checks storage permission, resolves a file name and opens the input stream. It then
 * hands the stream to either the cache-write step or the gallery step, and the chosen step reports
 * back through a shared reference holder.
 */
package ads.support

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Build
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveImageCoroutine(
    context: Context,
    uri: Uri?,
    name: String?,
    format: Int
): Any {
    // Write permission is only required before Android 11 (API R). On newer versions the check is
    // skipped entirely.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        if (AdUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .not()
        ) {
            return PermissionDenied
        }
    }
    if (uri == null) {
        return FailedResult(Exception("Uri null"))
    }
    // Without a name, the file is called a random UUID followed by .png.
    val fileName =
        name
            ?: ("${UUID.randomUUID()}" + ".png")
    val stream = AdUtils.openUriStream(context = context, uri = uri)
    if (stream.isFailure) {
        return FailedResult(Exception("Input stream could not opened"))
    }
    val inputStream = stream.getOrNull() ?: return FailedResult(Exception("Inputstream null"))
    // The chosen step fills this holder, and it is read back only after both version-gated blocks
    // have run.
    val resultHolder = Ref.ObjectRef<Any?>()
    // Only one of the two steps runs, depending on the API level.
    withContext(Dispatchers.IO) {
        androidQSaveStep {
            cacheWriteStep(
                resultHolder = resultHolder,
                stream = inputStream,
                context = context,
                mode = format,
                fileName = fileName
            )
        }
    }
    withContext(Dispatchers.IO) {
        preAndroidQSaveStep {
            saveToGalleryStep(
                resultHolder = resultHolder,
                stream = inputStream,
                context = context,
                mode = format,
                fileName = fileName
            )
        }
    }
    // Non-null here because the two version checks are complementary and each step assigns the
    // holder.
    return resultHolder.element!!
}
