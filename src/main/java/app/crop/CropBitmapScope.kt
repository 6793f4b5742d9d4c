/*
 * Coroutine scope for a crop view that runs on the main dispatcher with its own Job. The view is
 * held through a weak reference, so this scope does not keep it alive. On construction it derives
 * a maximum width and height from the screen's pixel size, scaled down by the display density when
 * that density is above 1.
 */
package app.crop

import android.content.Context
import android.net.Uri
import com.canhub.cropper.views.CropImageView
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class CropBitmapScope(
    private val context: Context,
    cropperView: CropImageView,
    private val uri: Uri,
) : CoroutineScope {

    private val cropperRef = WeakReference(cropperView)
    private var job = Job()

    private val maxWidth: Int
    private val maxHeight: Int

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    init {
        val metrics = cropperView.resources.displayMetrics
        // For example, a 1080x2400 screen at density 2.75 gives 392x872 after truncation. At
        // density 1 or below, the full pixel size is kept.
        val d = if (metrics.density > 1) 1.0 / metrics.density else 1.0
        maxWidth = (metrics.widthPixels * d).toInt()
        maxHeight = (metrics.heightPixels * d).toInt()
    }
}
