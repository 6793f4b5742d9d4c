/*
 * Holds a RecyclerView row built from an ItemData binding. It passes the root view to the base
 * holder and keeps the binding and the owning EffectAdapter.
 */
package photo.editor.ui;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ItemData;

public final class ThumbnailHolder extends RecyclerView.ViewHolder {
    public final EffectAdapter owner;
    public final ItemData item;

    public ThumbnailHolder(EffectAdapter owner, ItemData itemData) {
        super(itemData.root);
        this.owner = owner;
        this.item = itemData;
    }
}
