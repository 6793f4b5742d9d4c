/*
 * Callback bound to the adjustment fragment that handles one of two event kinds. Kind 0 shows the
 * preview views and plays the item's URL in the fragment's player. Any other kind starts
 * processing when the value is true.
 */
package qualedor

import android.view.View
import androidx.media3.common.MediaItem
import ads.support.AdUtils
import databinding.FragmentPhotoAnimateAdjustmentBinding
import photo.upload.GalnoVexData
import com.example.photoanimatemodule.presentation.WeldaRexAdjustmentFragment

class AdjustmentUiCallback(
    private val fragment: WeldaRexAdjustmentFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(item: Any?) {
        // Kind 0 expects GalnoVexData and any other kind expects Boolean; a mismatched item
        // throws on the cast.
        when (kind) {
            0 -> {
                val data = item as GalnoVexData
                val binding = fragment.binding as FragmentPhotoAnimateAdjustmentBinding?
                binding?.previewView?.visibility = View.VISIBLE
                binding?.overlayView?.visibility = View.VISIBLE
                binding?.strokeCard?.strokeWidth = 0
                // The view is detached from the player before the media is swapped, and it is
                // attached again once the new item is set and prepared.
                binding?.playerView?.player = null

                fragment.player?.apply {
                    clearMediaItems()
                    // When the URL is null the player stays cleared, so nothing plays and the view
                    // is attached to an empty player.
                    data.url?.let { url ->
                        setMediaItem(MediaItem.fromUri(url))
                        prepare()
                        playWhenReady = true
                    }
                }

                binding?.playerView?.player = fragment.player

                binding?.let { binding ->
                    binding.switcher.let { AdUtils.showNextIfDifferent(it, binding.previewView) }
                }
            }

            else -> {
                if (item as Boolean) {
                    fragment.startProcessing()
                }
            }
        }
    }
}
