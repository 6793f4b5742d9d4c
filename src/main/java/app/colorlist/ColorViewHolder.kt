package app.colorlist

import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemData
import app.makeup.ItemAdapter

/** Holder of a hair colour cell of [ItemAdapter]. */
class ColorViewHolder(val adapter: ItemAdapter, val binding: CardItemData) : RecyclerView.ViewHolder(binding.root)
