package app.creation;

import app.makeup.ItemAdapter;

import androidx.recyclerview.widget.A0_2;

import binding.GridItemData;

public final class GridItemHolder extends A0_2 {
    public final ItemAdapter adapter;

    public final GridItemData binding;

    public GridItemHolder(ItemAdapter adapter, GridItemData binding) {
        // The binding root becomes the holder's item view.
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
