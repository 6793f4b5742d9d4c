/*
 * Holds the inputs for one bitmap load (context, source URI and decode limits) and serves as the
 * CoroutineScope the load runs in. The target view is held only weakly, and the delivery step
 * gives up when that reference has been cleared.
 */
package app.cropper

import android.content.Context
import android.net.Uri
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import lib.module.imagecropper.views.CropImageView

internal class CropBitmapLoader(
    val context: Context,
    cropImageView: CropImageView,
    val uri: Uri
) : CoroutineScope {

    /**
     * A weak reference lets the view be collected while a load is still running.
     */
    val cropImageViewRef = WeakReference(cropImageView)
    var job: Job
    val maxWidth: Int
    val maxHeight: Int

    init {
        // On dense screens the decode size is the screen size in density-independent pixels.
        val metrics = cropImageView.resources.getDisplayMetrics()
        val density = metrics.density
        // For example, at density 2.0 a 1080 x 2400 pixel screen gives limits of 540 x 1200. At
        // density 1.0 or below, the multiplier stays 1 and the full pixel size is used.
        val multiplier = if (density > 1.0f) 1.0 / density.toDouble() else 1.0
        this.maxWidth = (metrics.widthPixels * multiplier).toInt()
        this.maxHeight = (metrics.heightPixels * multiplier).toInt()
        job = Job()
    }

    /**
     * Cancelling job cancels every coroutine started in this scope. They start on the main
     * dispatcher unless they switch.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main.plus(this.job)
}
