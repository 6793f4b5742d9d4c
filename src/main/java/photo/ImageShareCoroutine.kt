package photo

import ads.support.FailedResult
import ads.support.PermissionDenied
import ads.support.SuccessResult
import ads.support.saveImageCoroutine
import android.Manifest
import android.net.Uri
import android.widget.Toast
import com.solviren.hdphotoeditor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.module.photocore.ShowImageActivity

/**
 * The result screen's save: copies the shown image (its uri string) into the gallery. A denied
 * storage permission (below Android 11) asks for it; the grant runs the save again.
 */
suspend fun saveShownImage(image: String, activity: ShowImageActivity) {
    val result = withContext(Dispatchers.IO) {
        saveImageCoroutine(activity, Uri.parse(image), null, R.string.app_name)
    }
    when (result) {
        is SuccessResult -> Toast.makeText(activity, R.string.done, Toast.LENGTH_SHORT).show()
        is FailedResult -> Toast.makeText(activity, R.string.failed_to_save_image, Toast.LENGTH_SHORT).show()
        PermissionDenied -> activity.resultLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
