package templates

import android.graphics.PointF
import lib.module.photocore.model.TemplateItem
import photo.PhotoSlot

/**
 * Reads a frame asset name "collage_N_M.png" (N photos, layout variant M) into its template; any
 * other name gives null. Layout: the slots fill rows of M % N + 1 columns, top to bottom, and the
 * cells of a shorter last row share its full width.
 */
object TemplateParser {
    private val NAME = Regex("collage_(\\d+)_(\\d+)\\.png")

    fun parse(name: String): TemplateItem? {
        val match = NAME.matchEntire(name) ?: return null
        val count = match.groupValues[1].toInt()
        val variant = match.groupValues[2].toInt()
        if (count < 1) return null
        val columns = variant % count + 1
        val rows = (count + columns - 1) / columns
        val item = TemplateItem()
        item.preview = "assets://frame/$name"
        item.title = name
        for (index in 0 until count) {
            val row = index / columns
            val inRow = if (row == rows - 1) count - row * columns else columns
            val column = index - row * columns
            val slot = PhotoSlot()
            slot.index = index
            slot.bound.set(
                column.toFloat() / inRow, row.toFloat() / rows,
                (column + 1).toFloat() / inRow, (row + 1).toFloat() / rows
            )
            slot.points.addAll(listOf(PointF(0f, 0f), PointF(1f, 0f), PointF(1f, 1f), PointF(0f, 1f)))
            item.photoItemList.add(slot)
        }
        return item
    }
}
