/*
 * Saves or shares a finished image from the preview screen. Both paths first require the host
 * activity to be alive and to be a HairColorTempMainActivity; otherwise the click does nothing.
 * Saving copies the file through the activity's temp copy into a new MediaStore image row under
 * Pictures. Sharing wraps the file in a FileProvider uri and opens a chooser.
 */
package app.valronia.ui

import ads.support.AdUtils
import android.content.ContentValues
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import android.net.Uri
import com.example.haircolormoduletemp.HairColorTempMainActivity
import com.solviren.hdphotoeditor.R
import com.example.haircolormoduletemp.ui.ValroNiaPreviewFragment
import java.io.File

/**
 * action_value 0 saves the image to the gallery, and any other value shares it. imagePath is
 * the capture's file path for both.
 */
class PreviewActionClickListener(
    val previewFragment: ValroNiaPreviewFragment,
    val imagePath: String,
    val action_value: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action_value) {
            ACTION_SAVE_IMAGE -> {

                val context = previewFragment.activity

                if (AdUtils.isActivityAlive(context) && context is HairColorTempMainActivity) {

                    // The path is wrapped as a file uri so copyUriToTempFile can read it like any
                    // other uri, and the copy, not the original, is what gets written out.
                    val imageUri = Uri.fromFile(File(imagePath))
                    try {
                        val tempFile = context.copyUriToTempFile(imageUri)
                        Log.d("uri_download", "$imageUri")

                        // A null temp file or a failed insert skips the write, and the saved toast
                        // shows only after the copy completes.
                        var saved = false
                        tempFile?.let { file ->
                            val values = ContentValues().apply {
                                // The temp file's name becomes the display name, and the MIME type
                                // is always JPEG whatever the file's real format.
                                put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                                // RELATIVE_PATH places the row in the shared Pictures folder; this
                                // MediaStore column exists only from API 29 on.
                                put(
                                    MediaStore.Images.Media.RELATIVE_PATH,
                                    Environment.DIRECTORY_PICTURES
                                )
                            }

                            val resolver = context.contentResolver
                            val uri = resolver.insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values
                            )

                            // Data is copied in 1024-byte chunks, and saved turns true only after
                            // copyTo returns, so a null output stream also means no toast.
                            uri?.let { finalUri ->
                                resolver.openOutputStream(finalUri)?.use { out ->
                                    file.inputStream().use { input ->
                                        input.copyTo(out, 1024)
                                        saved = true
                                    }
                                }
                            }
                        }

                        if (saved) Toast.makeText(
                            context,
                            R.string.image_saved,
                            Toast.LENGTH_SHORT
                        ).show()
                    } catch (e: Exception) {
                        // Any failure in the copy, insert or write is only logged, so the user
                        // sees neither a toast nor an error.
                        e.printStackTrace()
                    }

                }

            }

            else -> {

                val context = previewFragment.activity

                if (AdUtils.isActivityAlive(context) && context is HairColorTempMainActivity) {

                    val originalBitmap = File(imagePath)

                    if (originalBitmap.exists()) {
                        // The authority is the package name plus .provider and must match a
                        // declared FileProvider, or getUriForFile throws; a missing file skips
                        // sharing silently.
                        val uri = FileProvider.getUriForFile(
                            context,
                            context.packageName + ".provider",
                            originalBitmap
                        )

                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "image/*"
                            putExtra(Intent.EXTRA_STREAM, uri)
                            // The read grant lets the receiving app open the content uri it gets
                            // through EXTRA_STREAM.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }

                        context.startActivity(
                            Intent.createChooser(
                                intent,
                                "Share Image"
                            )
                        )
                    }

                }

            }
        }
    }

    companion object {

        const val ACTION_SAVE_IMAGE = 0
    }
}
