/*
 * Wraps a CardItem binding in a RecyclerView holder and keeps the owning adapter and the binding.
 * Its root field must be a CardView, or the constructor's cast throws ClassCastException.
 */
package photo.editor.ui;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.makeup.EditorOptionAdapter;

import cards.CardItem;

public final class CardThumbnailHolder extends RecyclerView.ViewHolder {
    public final EditorOptionAdapter owner;
    public final CardItem item;

    public CardThumbnailHolder(EditorOptionAdapter owner, CardItem item) {
        super((CardView) item.root);
        this.owner = owner;
        this.item = item;
    }
}
