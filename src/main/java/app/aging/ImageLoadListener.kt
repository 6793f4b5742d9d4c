package app.aging

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lib.module.transformationaging.fragments.AgingFirstFragment
import kotlinx.coroutines.launch

/**
 * Runs after the aging interstitial: mode 0 applies the filter to the face, mode 1 (retry) drops
 * the aged image so the photo shows again and the filter can be applied anew.
 */
class ImageLoadListener(private val fragment: AgingFirstFragment, val mode: Int) : Runnable {
    override fun run() {
        if (mode == 0) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                ApplyFaceFilterTask(fragment).run()
            }
        } else {
            fragment.faceFilter?.finalImage = null
            fragment.faceFilter?.invalidate()
            fragment.continueButton?.visibility = View.GONE
            fragment.backButton?.visibility = View.GONE
            fragment.pickButton?.visibility = View.VISIBLE
        }
    }
}
