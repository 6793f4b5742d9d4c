package app.camera3

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.makeup.ClickDispatcher
import app.ui.PageAdapter

internal class GridItemViewHolder(
    adapter: PageAdapter,
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {
    val textView: TextView = itemView.findViewById(2131363495)
    init {
        // adapter.source must be the emoji sheet, or this cast throws ClassCastException when the holder
        // is created.
        itemView.setOnClickListener(ClickDispatcher(19, adapter.source as EmojiSheetDialog, this))
    }
}
