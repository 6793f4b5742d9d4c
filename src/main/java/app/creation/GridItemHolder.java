/*
 * View holder for a creation grid item that keeps the item's binding and the ItemAdapter that
 * created it. The superclass receives the binding's root view.
 */
package app.creation;

import app.makeup.ItemAdapter;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CreationItemBinding;

public final class GridItemHolder extends RecyclerView.ViewHolder {
    public final ItemAdapter adapter;

    public final CreationItemBinding binding;

    public GridItemHolder(ItemAdapter adapter, CreationItemBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
