package app.galnorio

import android.content.Context
import android.graphics.Bitmap

/**
 * One object removal (GalnoRioViewModel.saveResult): BitmapSaveCoroutine uploads the photo and
 * the marked region and submits the "lamacleaner" job; its outcome goes to [viewModel]'s events
 * through DispatchingCallback (0 accepted, 1 failed). The result itself comes back as the job's
 * push, which the wait dialog (GalnoRioDialogFragment) hears.
 */
class RemoveObjectCoroutine(
    private val viewModel: GalnoRioViewModel,
    private val bitmap: Bitmap,
    private val croppedBitmap: Bitmap,
    private val context: Context,
) {
    suspend fun run() = BitmapSaveCoroutine(context.applicationContext, bitmap, croppedBitmap,
        { DispatchingCallback(viewModel, 0).invoke(it) }, { DispatchingCallback(viewModel, 1).invoke(it) }).run()
}
