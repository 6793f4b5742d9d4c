package app.makeup

import androidx.recyclerview.widget.RecyclerView
import app.preview.ItemBinding

/** Holder of a make-up item cell of [ItemAdapter]. */
class ViewHolderRef(val adapter: ItemAdapter, val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root)
