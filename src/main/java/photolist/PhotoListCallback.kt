package photolist

import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import bgremover.BgPhotoAdapter
import com.velberel.module.zalvono.BgRemovedActivity

/**
 * Shows the photo list in the background changer's strip (kind 1); a tapped photo becomes the
 * background. When the strip was never seen (isFirstSeen false) it scrolls to the start.
 */
class PhotoListCallback(
    @JvmField val isFirstSeen: Boolean,
    @JvmField val activity: BgRemovedActivity,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val kind: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val photos = (value as List<Uri>?).orEmpty()
        recyclerView.adapter = BgPhotoAdapter(photos.toMutableList()) { activity.loadImage(it) }
        if (!isFirstSeen) recyclerView.scrollToPosition(0)
    }
}
