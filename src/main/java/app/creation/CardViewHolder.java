package app.creation;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.A0_2;

import binding.CardItemData;

public final class CardViewHolder extends A0_2 {
    public final FilterAdapter adapter;

    public final CardItemData binding;


    public CardViewHolder(FilterAdapter adapter, CardItemData binding) {
        // The binding root is cast to CardView, so a layout with any other root type throws
        // ClassCastException here.
        super((CardView) binding.root);
        this.adapter = adapter;
        this.binding = binding;

    }
}
