package callbacks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import ads.support.AdUtils
import app.ixvenix.args.ActionToResultArgs
import com.example.hairandbeardmodule.ui.IxveNixPreviewFragment
import java.io.File

/**
 * Work a screen runs after its ad; kind picks it. 7: the hair & beard styles screen renders the
 * photo with its sticker and opens the result with that image.
 */
class FragmentCallback(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            7 -> {
                val fragment = target as IxveNixPreviewFragment
                val view = fragment.binding!!.constraintRoot
                fragment.previewSource?.setControlItemsHidden(true)
                val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val file = File(fragment.requireContext().cacheDir, "hair_beard_result.png")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                AdUtils.observeInFragment(fragment, ActionToResultArgs(Uri.fromFile(file).toString()))
            }
        }
    }
}
