package app.makeup

import androidx.recyclerview.widget.RecyclerView
import cards.CardItem

/** Holder of a make-up category cell of [EditorOptionAdapter] (mode 0). */
class ColorOptionHolder(val adapter: EditorOptionAdapter, val binding: CardItem) : RecyclerView.ViewHolder(binding.root)
