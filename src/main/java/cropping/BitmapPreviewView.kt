package cropping

import android.content.Context
import android.graphics.Bitmap
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * Shows the cropped bitmap over the cropper, fitted inside the container; a double tap tells the
 * owner through onZoomInASide.
 */
class BitmapPreviewView(
    context: Context,
    val bitmap: Bitmap,
    val onZoomInASide: () -> Unit
) : AppCompatImageView(context) {
    private var lastTapTime = 0L

    init {
        scaleType = ScaleType.FIT_CENTER
        setImageBitmap(bitmap)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            if (event.eventTime - lastTapTime < 300L) onZoomInASide()
            lastTapTime = event.eventTime
        }
        return true
    }
}
