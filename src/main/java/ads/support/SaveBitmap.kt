package ads.support

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.solviren.hdphotoeditor.R
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves a bitmap as a PNG in the app's Pictures folder, by way of a cache file, with the outcomes
 * of saveImageCoroutine: SuccessResult, FailedResult or PermissionDenied.
 */
suspend fun saveBitmap(context: Context, bitmap: Bitmap): Any {
    val file = File(context.cacheDir, "${UUID.randomUUID()}.png")
    withContext(Dispatchers.IO) {
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    return saveImageCoroutine(context, Uri.fromFile(file), null, R.string.app_name)
}
