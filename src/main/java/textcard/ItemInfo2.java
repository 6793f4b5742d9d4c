/*
 * View binding for item_info2. bind looks up the label child and treats the given root as the
 * card, which serves as both rootView and card; inflate inflates without attaching and then binds.
 */
package textcard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.solviren.hdphotoeditor.R;

/** Binding of layout item_info2 (a text label inside a card). */
public final class ItemInfo2 implements ViewBinding {
    public final MaterialCardView rootView;
    public final MaterialCardView card;
    public final TextView label;

    private ItemInfo2(MaterialCardView rootView, MaterialCardView card, TextView label) {
        this.rootView = rootView;
        this.card = card;
        this.label = label;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ItemInfo2 inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.item_info2, parent, false));
    }

    public static ItemInfo2 bind(View rootView) {
        int id = R.id.label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        // A layout without the label view fails at once, naming the missing id's resource name.
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root must itself be a MaterialCardView; any other root type throws
        // ClassCastException here.
        MaterialCardView card = (MaterialCardView) rootView;
        return new ItemInfo2(card, card, label);
    }
}
