package app.selvizo.ui

import android.graphics.Bitmap
import androidx.core.os.bundleOf
import android.graphics.Canvas
import android.graphics.RectF
import android.view.View
import android.widget.ImageView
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
 * Camera templates: saves the template with the placed photo (not the screen's buttons or banner) as a
 * PNG in the activity's files and opens the result screen with its path as savedPath.
 */
class SaveViewSnapshotCoroutine(
    val fragment: SelviZoOperationFragment,
    val activity: SelviZoMainActivity,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap = withContext(Dispatchers.Main) { fragment.binding?.let { snapshot(it.ivCenter, it.index) } } ?: return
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

/** The template where ivCenter shows it, with the photo slot drawn over it, as the screen draws them. */
private fun snapshot(template: ImageView, slot: View): Bitmap {
    val shown = RectF(template.drawable?.bounds ?: android.graphics.Rect(0, 0, template.width, template.height))
    template.imageMatrix.mapRect(shown)
    shown.offset((template.left + template.paddingLeft).toFloat(), (template.top + template.paddingTop).toFloat())
    val bitmap = Bitmap.createBitmap(shown.width().toInt(), shown.height().toInt(), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    for (view in listOf(template, slot)) {
        canvas.save()
        canvas.translate(view.left - shown.left, view.top - shown.top)
        canvas.clipRect(0, 0, view.width, view.height)
        view.draw(canvas)
        canvas.restore()
    }
    return bitmap
}
