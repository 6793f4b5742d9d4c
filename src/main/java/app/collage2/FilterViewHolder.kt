package app.collage2

import androidx.recyclerview.widget.RecyclerView
import card.CardItemData

/** A filter thumbnail row of the collage filter screen's FilterAdapter. */
class FilterViewHolder(
    val adapter: FilterAdapter,
    val binding: CardItemData,
) : RecyclerView.ViewHolder(binding.root)
