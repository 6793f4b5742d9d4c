/*
 * Copies the content behind uri into a temporary file on the IO dispatcher and returns that file's
 * path, or null when copyUriToTempFile produces no file.
 */
package app.collage2

import android.content.Context
import android.net.Uri
import ads.support.copyUriToTempFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * pageIndex, as text, is the name passed to copyUriToTempFile.
 */
internal class CachePathLoader(private val uri: Uri, private val context: Context, private val pageIndex: Int) {
    private var creator = pageIndex.toString()

    suspend fun load(): String? {
        val file: File? = withContext(Dispatchers.IO) {
            copyUriToTempFile(context, creator, uri)
        }
        return file?.path
    }
}
