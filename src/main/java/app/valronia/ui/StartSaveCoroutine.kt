/*
 * Saves what the hair-segment layout currently shows as a JPEG, then hands the file path to the
 * preview navigation. The view is captured first, and the file work then runs on the IO
 * dispatcher. The path goes to a SegmentationCallback with type 2, which falls into its preview
 * branch. If the write fails, a toast is shown on the main thread and no navigation happens.
 */
package app.valronia.ui

import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import app.common.utils.BitmapUtils
import com.example.haircolormoduletemp.ui.ValroNiaSecondFragment
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun startSaveCoroutine(fragment: ValroNiaSecondFragment) {
    val callback = SegmentationCallback(fragment,2)
    // Returns without saving when the binding is null, meaning the fragment's view is gone.
    val capture = fragment.binding?.let { BitmapUtils.captureView(it.parentHairSegmentLayout) } ?: return // drawn on the main thread
    withContext(Dispatchers.IO){
        if (!fragment.isAdded) {
            return@withContext // Fragment eklenmemişse işlemi iptal et
        }
        callback(
                capture.let {
                    val file = File(fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Captures")
                    if (!file.exists()) {
                        file.mkdirs() // Ensure the directory exists
                    }

                    var fileName: String
                    var imageFile: File
                    var count = 0
                    // Picks the first unused name in order: screen.jpg, screen_1.jpg, screen_2.jpg
                    // and so on. For example, if screen.jpg and screen_1.jpg exist, count runs 0,
                    // 1, 2 and the loop stops at screen_2.jpg.
                    do {
                        fileName = when {
                            count > 0 -> "screen_$count.jpg" // Check if count is greater than 0
                            else -> "screen.jpg"// Otherwise, use just "screen.jpg"
                        }
                        imageFile = File(file, fileName)
                        count++ // Increment the count for the next iteration
                    } while (imageFile.exists()) // Continue while a file with the same name exists

                    try {
                        FileOutputStream(imageFile).apply {
                            // 100 is the highest JPEG quality setting.
                            it.compress(Bitmap.CompressFormat.JPEG, 100, this)
                            close()
                        }
                        // The file stays in the app's own pictures folder, and this call also adds
                        // a copy to the device's MediaStore image collection.
                        MediaStore.Images.Media.insertImage(fragment.context?.contentResolver, imageFile.absolutePath, imageFile.name, imageFile.name)
                        imageFile.absolutePath
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        // Toasts need a looper thread
                        withContext(Dispatchers.Main) {
                            Toast.makeText(fragment.context, "Save Failed File Not Found", Toast.LENGTH_SHORT).show()
                        }
                        // Returning from withContext here skips the callback, so a failed save
                        // never opens the preview.
                        return@withContext
                    } catch (e: IOException) {
                        e.printStackTrace()
                        withContext(Dispatchers.Main) {
                            Toast.makeText(fragment.context, "Save Failed IO Exception", Toast.LENGTH_SHORT).show()
                        }
                        return@withContext
                    }
                }
        )
    }
}
