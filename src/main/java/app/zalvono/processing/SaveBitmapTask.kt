/*
 * Writes the bitmap held in BitmapHolder to shared storage, gives its URI to the PreviewActivity
 * and switches the screen to its finished state on the UI thread. Above Android 10 it inserts a
 * WebP entry through MediaStore. Otherwise it writes a JPEG to the public Pictures folder and
 * exposes it through FileProvider. Failures other than cancellation are only logged, leaving the
 * screen unchanged.
 */
package app.zalvono.processing

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.FileProvider
import com.velberel.module.zalvono.PreviewActivity
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.cancellation.CancellationException
import holder.BitmapHolder
import ads.support.AdUtils
import java.io.File
import java.io.FileOutputStream

/** The save as a coroutine body, for Java callers (PreviewVisibilityCallback). */
fun saveBitmapJob(activity: PreviewActivity): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { SaveBitmapTask(activity)() }

class SaveBitmapTask(
    private val activity: PreviewActivity
) {

    suspend operator fun invoke(): Unit = coroutineScope {

        // With no bitmap held, the task ends without writing anything or touching the screen.
        val bitmap = BitmapHolder.bitmap
            ?: return@coroutineScope

        val context = activity.applicationContext

        // The file name is the current epoch milliseconds plus ".jpg" (".webp" for the WebP
        // written through MediaStore); saves within the same millisecond get the same name.
        val name = System.currentTimeMillis().toString() + ".jpg"
        try {
            // The comparison is strictly greater than Q, so Android 10 itself takes the file
            // branch.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                val resolver = context.contentResolver

                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, name.removeSuffix(".jpg") + ".webp")
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/webp")
                }

                val imageUri =
                    resolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues
                    )!!
                // A null stream skips compression, but imageUri is still set and the screen still
                // switches.
                val fos = resolver.openOutputStream(imageUri)
                fos?.use {
                    bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSLESS, 100, it)
                }
                activity.imageUri = imageUri
                activity.runOnUiThread(PreviewVisibilityTask(activity, 1))
            } else {
                val imagesDir =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                val image = File(imagesDir, name)

                val fout = FileOutputStream(image)

                fout.use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }

                // The authority must match a FileProvider configured for this location, or
                // getUriForFile throws; that exception is caught and logged below.
                val photoURI = FileProvider.getUriForFile(
                    context,
                    AdUtils.getProviderAuthority(context),
                    image
                )

                activity.imageUri = photoURI
                activity.runOnUiThread(PreviewVisibilityTask(activity, 1))
            }

        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops when its scope is cancelled,
            // instead of being swallowed with the other exceptions.
            if (e is CancellationException) throw e
            Log.d("error", e.toString())
        }
    }
}
