/*
 * Builds a WallpaperAdapter over the given images, with a PhotoClickListener for item clicks, and
 * installs it on the RecyclerView, replacing any previous adapter.
 */
package app.zalvono.processing

import androidx.recyclerview.widget.RecyclerView
import com.velberel.module.zalvono.BgRemovedActivity
import com.velberel.module.zalvono.utils.ImageData
import kotlinx.coroutines.coroutineScope
import listeners.PhotoClickListener

class ApplyAdapterTask(
    private val recyclerView: RecyclerView,
    private val images: List<ImageData>?,
    private val fromEditor: Boolean,
    private val activity: BgRemovedActivity
) {

    suspend operator fun invoke(): Unit = coroutineScope {
        // A null images list throws at this cast, so callers must pass a list.
        val images = images as MutableList<ImageData>
        recyclerView.adapter =
            WallpaperAdapter(
                wallpapers = images,
                onItemClick = PhotoClickListener(
                    fromEditor = fromEditor,
                    activity = activity
                ),
            )
    }
}
