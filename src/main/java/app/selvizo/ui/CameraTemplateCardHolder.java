/*
 * RecyclerView holder for one card whose item view is the binding's root; the binding is kept for
 * access to the card's views.
 */
package app.selvizo.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import binding.ItemHomeBinding;

public final class CameraTemplateCardHolder extends RecyclerView.ViewHolder {
    public final ItemHomeBinding binding;

    public CameraTemplateCardHolder(ItemHomeBinding itemBinding) {
        // The binding's root must be a MaterialCardView, or construction throws
        // ClassCastException.
        super((MaterialCardView) itemBinding.getRoot());
        this.binding = itemBinding;
    }
}
