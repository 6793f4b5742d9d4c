package app.tasks2

import android.graphics.Bitmap
import android.view.PixelCopy
import com.inmobi.media.S9_2

// Hands a finished pixel copy to the action selected by kind.
class PixelCopyListener(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val arg: Any) :
    PixelCopy.OnPixelCopyFinishedListener {
    /**
     * Kind 0 receives every result code; other kinds hand on the bitmap only on SUCCESS.
     */
    override fun onPixelCopyFinished(result: Int) {
        when (kind) {
            0 -> S9_2.a(target as kotlin.jvm.internal.v_2, arg as S9_2, result)
            else -> if (result == PixelCopy.SUCCESS) (target as Function1<Bitmap, *>).invoke(arg as Bitmap)
        }
    }
}
