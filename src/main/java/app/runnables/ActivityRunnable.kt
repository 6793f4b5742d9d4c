package app.runnables

import android.view.ViewGroup
import com.velberel.module.zalvono.BgRemovedActivity
import editor.StickerView

/**
 * Run on the UI thread before the background changer captures its canvas: every sticker leaves
 * edit mode, so its frame and handles are not in the picture. The two numbers are the caller's.
 */
class ActivityRunnable(
    @JvmField val activity: BgRemovedActivity,
    @JvmField val first: Int,
    @JvmField val second: Int
) : Runnable {
    override fun run() {
        val stickers = activity.binding.secondaryView as ViewGroup
        for (i in 0 until stickers.childCount) (stickers.getChildAt(i) as? StickerView)?.setInEdit(false)
    }
}
