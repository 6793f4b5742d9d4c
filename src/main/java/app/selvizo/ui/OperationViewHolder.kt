package app.selvizo.ui

import androidx.recyclerview.widget.RecyclerView

/** Row holder of TemplateAdapter's face-swap and animation rows; callback is the adapter's item callback. */
class OperationViewHolder(adapter: TemplateAdapter, @JvmField val binding: ItemTemplateBinding) :
    RecyclerView.ViewHolder(binding.root) {
    @JvmField val callback: Function1<*, *> = adapter.callback
}
