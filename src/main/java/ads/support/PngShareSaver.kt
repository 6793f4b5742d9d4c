/*
 * Saves a bitmap as a PNG through two save steps that share one result holder, and returns
 * whatever the holder contains at the end. On Android versions below R it first checks for the
 * storage write permission. It then encodes the bitmap fully in memory. Both steps then run in a
 * fixed order with the same stream.
 */
package ads.support

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.UUID
import kotlin.jvm.internal.Ref
import ads.support.AdUtils.Companion.hasPermission

class PngShareSaver(
    private val context: Context,
    private val bitmap: Bitmap?,
    private val saveMode: Int
) {
    /**
     * This value is always null, so every file name is a random UUID with a .png extension.
     */
    private val customName: String? = null
    suspend operator fun invoke(): Any {
        // Below Android R this returns PermissionDenied before the bitmap is touched or any work
        // is done.
        if (
            Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
            !hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )
            return PermissionDenied

        bitmap ?: return FailedResult(Exception("Bitmap null"))
        val fileName = customName ?: "${UUID.randomUUID()}.png"
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        // The whole PNG is held in memory, and the same stream instance goes to both steps.
        val stream = ByteArrayInputStream(outputStream.toByteArray())
        val holder = Ref.ObjectRef<Any?>()

        // This step runs first; if the later step also sets the holder, its value is the one
        // returned.
        MediaInsertCoroutine(
            holder,
            stream,
            context,
            saveMode,
            fileName
        ).run {
            withContext(Dispatchers.IO) {
                androidQSaveStep { this@run() }
            }
        }

        MediaCopyCoroutine(
            holder,
            stream,
            context,
            saveMode,
            fileName
        ).run {
            withContext(Dispatchers.IO) {
                preAndroidQSaveStep { this@run() }
            }
        }

        // This throws NullPointerException if neither step set the holder.
        return holder.element!!
    }
}
