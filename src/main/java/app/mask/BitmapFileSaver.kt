/*
 * Writes an original bitmap and a mask bitmap as JPEG files at quality 100 into the app cache
 * directory, under fixed names, and keeps the two File handles in lateinit fields. saveBitmaps
 * must run before either file field is read. The three lazy properties are created on first access
 * through ClickTarget with indexes 0, 1 and 2.
 */
package app.mask

import android.content.Context
import android.graphics.Bitmap
import app.cache.EventStore
import api.ApiHelper
import galnovex.GalnoVexRepository
import java.io.File

class BitmapFileSaver(val context: Context) {
    lateinit var originalFile: File
    lateinit var maskFile: File
    val usageLimiter: Lazy<EventStore> = lazy(ClickTarget(this,0))
    val apiService: Lazy<ApiHelper> = lazy(ClickTarget(this,1))

    val repository: GalnoVexRepository by lazy(ClickTarget(this,2))

    fun saveBitmaps(originalBitmap: Bitmap, maskBitmap: Bitmap): Unit {
        // The name is fixed, so each call overwrites the previous original file.
        originalFile = File(context.cacheDir, "originalFile.jpg")
        // use closes the stream even when compress throws.
        originalFile.outputStream().use { outputStream ->
            originalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        }

        maskFile = File(context.cacheDir, "maskFile.jpg")
        maskFile.outputStream().use { outputStream ->
            maskBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        }
    }
}
