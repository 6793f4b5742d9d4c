package app.collage2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import java.io.File

/**
 * The collage picker's photo request (ImagePickerFragment.picker). Input 0 asks the system picker
 * for one or more images; input 1 asks the camera for one photo, written to a cache file shared
 * through the app's FileProvider. The result lists the images' uris; it is empty when the user
 * cancels.
 */
class PickImagesContract : ActivityResultContract<Int, List<Uri>>() {
    private var photoUri: Uri? = null

    override fun createIntent(context: Context, input: Int): Intent {
        if (input == 1) {
            val file = File(context.cacheDir, "collage_camera_${System.currentTimeMillis()}.jpg")
            val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
            photoUri = uri
            return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        photoUri = null
        return Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
        if (resultCode != Activity.RESULT_OK) return emptyList()
        photoUri?.let { return listOf(it) }
        val clip = intent?.clipData
        if (clip != null) return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
        return listOfNotNull(intent?.data)
    }
}
