package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemData
import app.makeup.ItemAdapter

/** Holder of a collage frame template cell of [ItemAdapter]. */
class TemplateViewHolder(val adapter: ItemAdapter, val binding: CardItemData) : RecyclerView.ViewHolder(binding.root)
