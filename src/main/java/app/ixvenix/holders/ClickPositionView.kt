package app.ixvenix.holders

import androidx.recyclerview.widget.RecyclerView
import app.makeup.EditorOptionAdapter
import cards.CardItem

/** Holder of a hair & beard item cell of [EditorOptionAdapter] (mode 3). */
class ClickPositionView(val adapter: EditorOptionAdapter, val binding: CardItem) : RecyclerView.ViewHolder(binding.root)
