/*
 * Copies an input stream into a file in a named subfolder of the public Pictures directory and
 * reports the outcome as a SuccessResult or FailedResult. After the copy the file is exposed
 * through a FileProvider URI. On success the media scanner is asked to index the file so galleries
 * can show it.
 */
package ads.support

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.Result

suspend fun saveToPicturesCoroutine(
    @StringRes nameResId: Int,
    context: Context,
    stream: InputStream,
    fileName: String
): Any {
    // The fallback fires only if the platform returns null for the Pictures directory.
    val directoryPictures =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) ?: return FailedResult(
            Exception("directoryPictures could not created")
        )

    val targetDir = AdUtils.getOrCreateDirectory(
        baseDir = directoryPictures,
        name = context.getString(nameResId)
    )
    val targetFile = File(targetDir, fileName)
    // Exceptions thrown while preparing the target file become a FailedResult instead of
    // propagating.
    val targetFileResult = try {
        AdUtils.ensureFileExists(targetFile)
        Result.success(targetFile)
    } catch (e: Exception) {
        Result.failure(e)
    }
    if (targetFileResult.isFailure) {
        return FailedResult(Exception("Target file Result Failure"))
    }
    val createdFile = targetFileResult.getOrNull()
        ?: return FailedResult(Exception("Target file could not created"))
    // Copy errors are captured rather than thrown, so the URI below is still built even when the
    // copy failed.
    val streamCopyResult = runCatching {
        FileOutputStream(createdFile).use { targetStream ->
            stream.copyTo(targetStream, 8192)
        }
    }
    val targetUri = FileProvider.getUriForFile(
        context,
        AdUtils.getProviderAuthority(context),
        createdFile
    )
    if (streamCopyResult.isSuccess) {
        // With a null callback, the scan is started but not awaited before returning.
        MediaScannerConnection.scanFile(
            context,
            arrayOf(createdFile.path), arrayOf("image/*"), null
        )
        return SuccessResult(
            uri = targetUri!!,
            file = createdFile
        )
    } else {
        return FailedResult(
            streamCopyResult.exceptionOrNull() ?: Exception("unknown error")
        )
    }
}
