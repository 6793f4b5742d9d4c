package listeners

import android.view.ViewGroup
import editor.StickerView

/**
 * Sticker callbacks of a host screen (kind 27: the background changer): a touched sticker comes
 * to the front and alone stays in edit; delete removes the sticker in edit.
 */
class StickerOperationListener(@JvmField val host: Any?, @JvmField val kind: Int) : StickerView.OperationListener {
    private var current: StickerView? = null

    override fun onDeleteClick() {
        current?.let { (it.parent as? ViewGroup)?.removeView(it) }
        current = null
    }

    override fun onEdit(stickerView: StickerView) {
        val parent = stickerView.parent as? ViewGroup
        if (parent != null) {
            for (i in 0 until parent.childCount) (parent.getChildAt(i) as? StickerView)?.setInEdit(false)
        }
        stickerView.setInEdit(true)
        current = stickerView
        onTop(stickerView)
    }

    override fun onTop(stickerView: StickerView) {
        stickerView.bringToFront()
    }
}
