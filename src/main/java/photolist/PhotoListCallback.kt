package photolist

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.zalvono.processing.ApplyAdapterTask
import app.zalvono.processing.RestoreImageTask
import com.velberel.module.zalvono.BgRemovedActivity
import com.velberel.module.zalvono.utils.ImageData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The wallpaper list observer of the background changer (kind 1; the same body as
 * app.cydelin.ActionHandler's list branch, whose file stays out with the toon-me screens): when
 * the strip was seen before (isFirstSeen) the list is shuffled on a copy; ApplyAdapterTask then
 * shows it, and RestoreImageTask puts the restore entry first.
 */
class PhotoListCallback(
    @JvmField val isFirstSeen: Boolean,
    @JvmField val activity: BgRemovedActivity,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val kind: Int
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        var list = value as List<ImageData>
        if (isFirstSeen) list = list.toMutableList().apply { shuffle() }
        activity.lifecycleScope.launch(Dispatchers.Main) {
            ApplyAdapterTask(recyclerView, list.toMutableList(), isFirstSeen, activity)()
            RestoreImageTask(activity)()
        }
    }
}
