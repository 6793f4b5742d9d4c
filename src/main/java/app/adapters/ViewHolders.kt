/*
 * Each holder keeps its owning adapter and its row binding, and hands the binding's root view to
 * RecyclerView as the item view.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import imagecard.CardItem
import textcard.ItemInfo2

class AssetViewHolder(val adapter: AssetImageAdapter, val binding: CardItem) : RecyclerView.ViewHolder(binding.root)

class ColorViewHolder(val adapter: ColorAdapter, val binding: CardItem) : RecyclerView.ViewHolder(binding.root)

class FontViewHolder(val adapter: FontAdapter, val binding: ItemInfo2) : RecyclerView.ViewHolder(binding.root)

class LabelViewHolder(val adapter: LabelAdapter, val binding: ItemInfo2) : RecyclerView.ViewHolder(binding.root)
