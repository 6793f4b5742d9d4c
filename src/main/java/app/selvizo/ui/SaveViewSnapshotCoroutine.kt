package app.selvizo.ui

import android.graphics.Bitmap
import androidx.core.os.bundleOf
import androidx.core.view.drawToBitmap
import androidx.navigation.fragment.NavHostFragment
import com.solviren.hdphotoeditor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.module.selvizo.SelviZoMainActivity
import lib.module.selvizo.presentation.SelviZoOperationFragment
import java.io.File
import kotlin.coroutines.Continuation

/**
 * Camera templates: saves what the operation screen shows (template with the placed photo) as a
 * PNG in the activity's files and opens the result screen with its path as savedPath.
 */
class SaveViewSnapshotCoroutine(
    val fragment: SelviZoOperationFragment,
    val activity: SelviZoMainActivity,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap = withContext(Dispatchers.Main) { fragment.binding?.root?.drawToBitmap() } ?: return
        val file = File(activity.filesDir, "camera_template_${System.currentTimeMillis()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        withContext(Dispatchers.Main) {
            if (fragment.isAdded) {
                NavHostFragment.findNavController(fragment)
                    .navigate(R.id.selviZoResultFragment, bundleOf("savedPath" to file.absolutePath))
            }
        }
    }
}
