/*
 * Copies the content behind a URI into a cache file named by suffix, on the IO dispatcher, and
 * returns that file. It returns null when no stream is opened. A repeated suffix overwrites the
 * earlier copy.
 */
package ads.support

import android.content.Context
import android.net.Uri

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun copyUriToTempFile(context: Context, suffix: String, uri: Uri): File? {
    val tempFile = File(context.cacheDir, "temp_image_file_$suffix")
    return AdUtils.openUriStream(context, uri).getOrNull()?.use { inputStream ->
        tempFile.outputStream().use { outputStream ->
            val length = withContext(Dispatchers.IO) {
                inputStream.copyTo(outputStream, DEFAULT_BUFFER_SIZE)
            }
            println("bytes:$length")
            inputStream.close()
            outputStream.close()
            tempFile
        }
    }
}
