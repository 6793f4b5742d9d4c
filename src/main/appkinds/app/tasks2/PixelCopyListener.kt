package app.tasks2

import android.graphics.Bitmap
import android.view.PixelCopy

// Hands a finished pixel copy to the action selected by kind. The first commit's kind 0 (the InMobi
// SDK's own pixel-copy callback) is the library's and is left out.
class PixelCopyListener(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val arg: Any) :
    PixelCopy.OnPixelCopyFinishedListener {
    /**
     * The bitmap is handed on only on SUCCESS.
     */
    override fun onPixelCopyFinished(result: Int) {
        if (result == PixelCopy.SUCCESS) (target as Function1<Bitmap, *>).invoke(arg as Bitmap)
    }
}
