/*
 * Gives each item of a RecyclerView that has an adapter a right-hand gap of spacing pixels,
 * truncated toward zero. The other sides stay at the zero offsets the base call sets.
 */
package ads.support

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(val spacing: Float) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        parent.adapter?.let {
            val position = parent.getChildLayoutPosition(view)
            val last = it.itemCount
            outRect.right = spacing.toInt()
        }
    }
}
