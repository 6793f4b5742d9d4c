package listeners

import android.net.Uri
import com.velberel.module.zalvono.BgRemovedActivity
import com.velberel.module.zalvono.utils.ImageData

/**
 * A tap on a wallpaper of the background changer's list: the wallpaper becomes the background
 * under the cut-out. fromEditor is kept for the caller.
 */
class PhotoClickListener(
    @JvmField val fromEditor: Boolean,
    @JvmField val activity: BgRemovedActivity
) : (ImageData, Int) -> Unit {
    override fun invoke(item: ImageData, position: Int) {
        activity.loadImage(item.resourceId?.let { Uri.parse(it) })
    }
}
