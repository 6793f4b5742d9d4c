/*
 * Holds a PageAdapter row built from an ItemData binding. It hands getRoot() to the base holder
 * and keeps the binding and the adapter for later binding.
 */
package photo.editor.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.PageAdapter;

import bindings.ItemData;

public final class ViewItemHolder extends RecyclerView.ViewHolder {
    public final PageAdapter owner;
    public final ItemData item;

    public ViewItemHolder(PageAdapter owner, ItemData itemData) {
        super(itemData.getRoot());
        this.owner = owner;
        this.item = itemData;
    }
}
