/*
 * Callback used by the collage fragment for two kinds of selection, chosen by kind. With kind 0 it
 * takes a picked background drawable, scales it to the collage bitmap's size and shows it. With
 * any other kind it switches to a new template, carrying the photo paths already chosen over into
 * the new template's empty slots, then updates the selection flags, the adapter and the layout.
 */
package app.collage2

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.creation.CollageShareUtils
import lib.module.photocore.model.TemplateItem

class CollageTemplateCallback(
    val editor: CollageFragment,
    val kind: Int,
) : Function1<Any, Unit> {

    override fun invoke(value: Any) {

        when (kind) {

            0 -> {

                // The value must be a BitmapDrawable for kind 0, because of the cast two lines
                // below.
                val drawable = value as Drawable
                val view = editor.collageView
                // Only the width and height of the current collage bitmap are used, as the target
                // size for the background.
                val size = view!!.getBitmap()
                val src = (drawable as BitmapDrawable).bitmap
                val fitted = CollageShareUtils.scaleBitmap(src, size.width, size.height, null)
                editor.backgroundBitmap = fitted
                editor.img_background.setImageBitmap(fitted)
            }
            else -> {

                val item = value as TemplateItem
                var template = editor.selectedTemplate!!
                template.isSelected = false
                val size = editor.selectedTemplate!!.photoItemList.size
                var i = 0
                val saved = editor.pendingItems
                // Remember the filled slots of the current template so the new one can reuse them.
                while (i < size) {
                    val text = editor.selectedTemplate!!.photoItemList[i].photoPath
                    if (text != null && text.isNotEmpty()) {
                        // Inserting at i shifts existing entries later. Starting from saved ["x"]
                        // with filled slots "a" and "b": i=0 gives ["a","x"], then i=1 gives
                        // ["a","b","x"].
                        if (i < saved.size) saved.add(i, text) else saved.add(text)
                    }
                    i++
                }

                // Slots that already have a path keep it. Only the first min(saved, slots)
                // positions are considered.
                for (j in 0 until minOf(saved.size, item.photoItemList.size)) {
                    val slotText = item.photoItemList[j].photoPath
                    if (slotText == null || slotText.isEmpty()) {
                        item.photoItemList[j].photoPath = saved[j]
                    }
                }

                // The selection is updated before the adapter refresh, so rebinding sees the new
                // selected item.
                editor.selectedTemplate = item
                item.isSelected = true
                editor.frameAdapter!!.notifyDataSetChanged()
                editor.buildLayout(item)
            }
        }
    }
}
