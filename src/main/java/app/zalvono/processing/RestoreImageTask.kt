/*
 * Inserts an unselected copy of the adapter's first wallpaper at the top of the list and notifies
 * the adapter. With an empty list nothing changes.
 */
package app.zalvono.processing

import androidx.recyclerview.widget.RecyclerView
import com.velberel.module.zalvono.BgRemovedActivity
import kotlinx.coroutines.coroutineScope

class RestoreImageTask(
    private val activity: BgRemovedActivity
) {

    suspend operator fun invoke(): Unit = coroutineScope {
        val wallpapers = (activity.binding.contentView as RecyclerView)
            .adapter as WallpaperAdapter

        val image = wallpapers.wallpapers.firstOrNull()
        image?.copy()?.also {
            it.isSelected = false
            val wallpapers = (activity.binding.contentView as RecyclerView)
                .adapter as WallpaperAdapter

            wallpapers.wallpapers.add(0, it)
            wallpapers.notifyItemInserted(0)
            // After the insert, the original first item sits at position 1, so it is refreshed
            // too.
            wallpapers.notifyItemChanged(1)
        }
    }

}
