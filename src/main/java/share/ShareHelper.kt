/*
 * Draws the activity's content view into a bitmap at its current size and writes it as a PNG to a
 * subfolder of the shared pictures folder. On API 29 and up it goes through a MediaStore insert;
 * below that it is written as a file and then media-scanned.
 */
package share

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import java.io.File
import java.io.FileOutputStream

/**
 * Saves what the activity shows (the edited preview, with its controls hidden by the caller) as a
 * PNG in the pictures collection, then runs the callback on the main thread.
 */
class ShareHelper(private val activity: Activity) {

    fun shareBitmap(fileName: String, onSaved: Runnable) {
        val content = activity.findViewById<View>(android.R.id.content)
        // Clamped to 1 because createBitmap throws on a zero width or height, which a view not yet
        // laid out reports; such a view then gives a blank 1 by 1 image.
        val width = content.width.coerceAtLeast(1)
        val height = content.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        content.draw(Canvas(bitmap))
        if (Build.VERSION.SDK_INT >= 29) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/HdCameraPro/")
            val resolver = activity.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // If insert returns null nothing is written, yet onSaved still runs.
            uri?.let { resolver.openOutputStream(it) }?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } else {
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "HdCameraPro")
            dir.mkdirs()
            val file = File(dir, fileName)
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The scan makes the new file show up in the gallery.
            MediaScannerConnection.scanFile(activity, arrayOf(file.absolutePath), arrayOf("image/png"), null)
        }
        activity.runOnUiThread(onSaved)
    }
}
