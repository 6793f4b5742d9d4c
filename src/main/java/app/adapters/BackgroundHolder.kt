package app.adapters

import androidx.recyclerview.widget.RecyclerView
import bindings.CardItemData
import photoeditor.ui.adapters.EffectOptionAdapter

/** A background thumbnail of EffectOptionAdapter's background list (ActionHolder.inflateBackgroundItem). */
class BackgroundHolder(val adapter: EffectOptionAdapter, val binding: CardItemData) : RecyclerView.ViewHolder(binding.root)
