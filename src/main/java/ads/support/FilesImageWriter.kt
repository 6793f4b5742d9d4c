/*
 * Writes a bitmap as a PNG at quality 100 into a subfolder of the app files directory and returns
 * a success holding its FileProvider content URI and the file. It returns a failure when the
 * bitmap is null.
 */
package ads.support

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import com.solviren.hdphotoeditor.R
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class FilesImageWriter(
    private val bitmap: Bitmap?,
    private val context: Context,
    private val fileName: String?
) {
    /**
     * A string resource names the subfolder under filesDir.
     */
    private val resourceId = R.string.files_image_external_path
    suspend operator fun invoke(): Any {

        val result = if (bitmap == null) {
            FailedResult(Exception("bitmap null"))
        } else {
            val folder =
                File(context.filesDir, context.getString(resourceId))
            if (!folder.exists())
                // mkdir creates only this one level, which is enough because filesDir itself
                // already exists.
                folder.mkdir()

            // With no name given, each call gets a new random file; a given name reuses and
            // overwrites the same file.
            val fileName = fileName ?: "${UUID.randomUUID()}.png"
            val file = File(folder, fileName)
            if (!file.exists())
                file.createNewFile()
            FileOutputStream(file).use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            val uri =
                FileProvider.getUriForFile(context, AdUtils.getProviderAuthority(context), file)!!
            SuccessResult(uri, file)
        }

        return result
    }


}
