/*
 * Wraps a CardItemData binding in a RecyclerView holder and keeps the owning adapter and the
 * binding. The root must be a CardView, or the constructor's cast throws ClassCastException.
 */
package photo.editor.ui;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.makeup.EditorOptionAdapter;

import card.CardItemData;

public final class CardHolder extends RecyclerView.ViewHolder {
    public final EditorOptionAdapter owner;
    public final CardItemData item;

    public CardHolder(EditorOptionAdapter owner, CardItemData item) {
        super((CardView) item.getRoot());
        this.owner = owner;
        this.item = item;
    }
}
