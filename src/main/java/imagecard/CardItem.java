/*
 * Looks up the card and its image inside an inflated card layout and keeps them as fields, so a
 * caller holds the views without searching again.
 */
package imagecard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solviren.hdphotoeditor.R;

/** Binding of layout card_item (an image swatch inside a card). */
public final class CardItem implements ViewBinding {
    public final FrameLayout rootView;
    public final CardView card;
    public final ImageView image;

    private CardItem(FrameLayout rootView, CardView card, ImageView image) {
        this.rootView = rootView;
        this.card = card;
        this.image = image;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The view is not attached to parent; the caller adds it, while parent still supplies its
     * LayoutParams.
     */
    public static CardItem inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.card_item, parent, false));
    }

    public static CardItem bind(View rootView) {
        // id always holds the view currently being sought, so the exception below names the first
        // one missing. The card is checked before the image.
        int id = R.id.card;
        CardView card = ViewBindings.findChildViewById(rootView, id);
        if (card != null) {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                // rootView must be a FrameLayout or the cast throws.
                return new CardItem((FrameLayout) rootView, card, image);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
