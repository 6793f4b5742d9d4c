/*
 * Opens a URI as a stream, decodes it into a bitmap, redraws it through an orientation matrix and
 * posts the result to the view model's bitmapLiveData. If the stream cannot be opened or the data
 * does not decode, the load ends without posting, so the LiveData keeps its previous value.
 */
package app.segment

import ads.support.AdUtils
import android.graphics.BitmapFactory
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.InputStream

class LoadBitmapCoroutine(
    private val uriString: String,
    private val viewModel: SegmentationViewModel
) {
    suspend fun load() {
        val uri = Uri.parse(uriString)
        val result = AdUtils.openUriStream(viewModel.application, uri)
        if(result.isFailure) {
            return;
        } else {
            val stream = result.getOrNull() as InputStream
            // use closes the stream even if decoding throws; a null decode result ends the load
            // with nothing posted.
            val bitmap = stream.use { BitmapFactory.decodeStream(it) } ?: return
            val width = bitmap.width
            val height = bitmap.height
            // the transform matrix is built on the IO dispatcher
            val orientationMatrix = withContext(Dispatchers.IO) {
                readOrientationMatrix(viewModel.application, uri)
            }
            // Copies the whole source area, from 0,0 to width by height, through the matrix with
            // filtering enabled.
            val scaledBitmap = android.graphics.Bitmap.createBitmap(
                bitmap, 0, 0, width, height,
                orientationMatrix,
                true
            )
            viewModel.bitmapLiveData.postValue(scaledBitmap)
        }
    }
}
