package callbacks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import app.main.HomeTutorialFragment
import ads.support.AdUtils
import app.ixvenix.args.ActionToResultArgs
import com.example.hairandbeardmodule.ui.IxveNixPreviewFragment
import com.example.makeupmodule.ui.MakeUpPreviewFragment
import app.flipview.FlipImageView
import com.velberel.module.hdcamerapro.PreviewFragment
import java.io.File

/**
 * Work a screen runs after its ad; kind picks it. 7: the hair & beard styles screen renders the
 * photo with its sticker and opens the result with that image. 25: the home tutorial's ad load
 * ended, so its start button shows in place of the loading bar. 13: the HD camera preview's image is
 * saved, so the controls hidden for the capture show again. 8 (no ad): a make-up overlay is tapped, so every
 * overlay's handles hide (the tapped one then shows its own).
 */
class FragmentCallback(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            25 -> (target as HomeTutorialFragment).binding?.let {
                it.loadingContainer.visibility = View.GONE
                it.start.visibility = View.VISIBLE
            }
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
            8 -> (target as MakeUpPreviewFragment).items.forEach { (it as? FlipImageView)?.setControlItemsHidden(true) }
            13 -> {
                val fragment = target as PreviewFragment
                if (fragment.isAdded) {
                    val binding = fragment.getBinding()
                    for (view in listOf(binding.topBar, binding.bottomBar, binding.btnBack, binding.btnEdit,
                            binding.btnSave, binding.btnDelete, binding.btnShare, binding.toolsContainer)) {
                        view.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
