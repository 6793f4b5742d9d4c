package app.cydelin

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.collage2.ImagePickerFragment
import app.collage2.LoadCollageImages
import kotlinx.coroutines.launch

/**
 * Activity-result callback chosen by kind; the app constructs kind 24 only: the photos picked in
 * the collage picker (ImagePickerFragment) are copied to the cache and the collage screen is
 * shown. An empty result (cancelled) does nothing.
 */
class RevenueListenerLambda(val target: Any, val kind: Int) : ActivityResultCallback<List<Uri>> {
    override fun onActivityResult(result: List<Uri>) {
        val fragment = target as ImagePickerFragment
        if (result.isNotEmpty()) {
            val context = fragment.requireContext()
            fragment.lifecycleScope.launch { LoadCollageImages(result, fragment, context).run(this) }
        }
    }
}
