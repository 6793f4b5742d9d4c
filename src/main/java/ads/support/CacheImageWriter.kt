/*
 * Compresses a bitmap to a JPEG at quality 100 in the app cache directory and returns a success
 * holding its FileProvider content URI and the file. It returns a failure when the bitmap is null.
 */
package ads.support

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

class CacheImageWriter(
    private val bitmap: Bitmap?,
    private val context: Context,
) {
    suspend operator fun invoke(): Any {
        val result = if (bitmap == null) {
            FailedResult(Exception("bitmap null"))
        } else {
            // The name is fixed, so each call overwrites the JPEG written by the previous call.
            val cacheDir = File(context.cacheDir, "image.jpg")
            val fileOutputStream = FileOutputStream(cacheDir)
            fileOutputStream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            // FileProvider throws if the provider's configured paths do not cover the cache
            // directory.
            val uri =
                FileProvider.getUriForFile(context, AdUtils.getProviderAuthority(context), cacheDir)!!
            SuccessResult(uri, cacheDir)
        }

        return result
    }
}
