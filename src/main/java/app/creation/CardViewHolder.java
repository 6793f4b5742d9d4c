/*
 * View holder that keeps a card item binding and its FilterAdapter. The binding's root must be a
 * CardView, because the constructor casts it before passing it to the superclass.
 */
package app.creation;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import card.CardItemData;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final FilterAdapter adapter;

    public final CardItemData binding;


    public CardViewHolder(FilterAdapter adapter, CardItemData binding) {
        super((CardView) binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;

    }
}
