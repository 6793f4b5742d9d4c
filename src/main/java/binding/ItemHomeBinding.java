/*
 * Binds layout selvizo_item_template to typed fields: both inflate overloads build the view tree
 * and pass its root to bind, which looks up the image child and wraps it with the root card. A
 * root that is not a MaterialCardView, or one without the image child, fails inside bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.solviren.hdphotoeditor.R;

/** View binding of layout selvizo_item_template. */
public final class ItemHomeBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final ImageView image;

    private ItemHomeBinding(@NonNull MaterialCardView rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the layout's root is not measured against any container's layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view afterwards, so bind always gets the layout's root
        // and not the parent; attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.selvizo_item_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeBinding bind(@NonNull View rootView) {
        int id = 0;
        // Leaving this labelled block early keeps id at the lookup that failed, so the exception
        // below names that view.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            return new ItemHomeBinding((MaterialCardView) rootView, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
