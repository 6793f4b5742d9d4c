/*
 * Holds a card row for EffectOptionAdapter and passes the binding's root to the base holder as a
 * CardView. A root of any other view type makes the constructor throw ClassCastException.
 */
package photo.editor.ui;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import photoeditor.ui.adapters.EffectOptionAdapter;

import bindings.CardItemData;

public final class TagCardHolder extends RecyclerView.ViewHolder {
    public final EffectOptionAdapter owner;
    public final CardItemData item;

    public TagCardHolder(EffectOptionAdapter owner, CardItemData item) {
        super((CardView) item.getRoot());
        this.owner = owner;
        this.item = item;
    }
}
