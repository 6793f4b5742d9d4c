package collage

import ads.support.PngShareSaver
import ads.support.SuccessResult
import androidx.core.graphics.drawable.toBitmap
import android.widget.Toast
import app.creation.CollageShareUtils
import app.creation.DirectoryType
import com.solviren.hdphotoeditor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.module.collagemodule.FilterCollageActivity

/**
 * The collage filter screen's save, as the photocore screen's saveCollage does it: the filtered preview's picture goes to a
 * PNG in the collage folder, then the result screen opens on it as a collage.
 */
suspend fun saveFilterCollage(activity: FilterCollageActivity) {
    // The filtered collage itself, not the view's empty rows around it.
    val bitmap = activity.binding.ivFilterPreview.drawable.toBitmap()
    when (val result = withContext(Dispatchers.IO) { PngShareSaver(activity, bitmap, R.string.content_mvp_collage)() }) {
        is SuccessResult -> {
            Toast.makeText(activity, R.string.save_success, Toast.LENGTH_SHORT).show()
            CollageShareUtils.openResult(activity, result.uri.toString(), activity.configKeys, DirectoryType.COLLAGE)
            // The screen closes only after a successful save.
            activity.finish()
        }
        // A failure or a missing storage permission (below Android 11) only shows a toast.
        else -> Toast.makeText(activity, R.string.save_failed_message, Toast.LENGTH_SHORT).show()
    }
}
