/*
 * Holds a RecyclerView row built from an ItemInfo binding. It passes the root view to the base
 * holder and keeps the binding and the owning EffectAdapter.
 */
package photo.editor.ui;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ItemInfo;

public final class ItemHolder extends RecyclerView.ViewHolder {
    public final EffectAdapter owner;
    public final ItemInfo item;

    public ItemHolder(EffectAdapter owner, ItemInfo itemInfo) {
        super(itemInfo.root);
        this.owner = owner;
        this.item = itemInfo;
    }
}
