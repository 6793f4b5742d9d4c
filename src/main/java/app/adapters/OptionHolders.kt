package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.makeup.EditorOptionAdapter
import cards.CardItem

/** Holder of a text option row of [EditorOptionAdapter] (mode 1). */
class TextOptionHolder(val adapter: EditorOptionAdapter, val binding: CardItem) : RecyclerView.ViewHolder(binding.root)

/** Holder of an effect icon cell of [EditorOptionAdapter] (mode 2). */
class IconOptionHolder(val adapter: EditorOptionAdapter, val binding: CardItem) : RecyclerView.ViewHolder(binding.root)
