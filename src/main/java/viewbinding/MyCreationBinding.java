/*
 * View binding for my_creation: the ad strip, back button, view animator, empty text and creation
 * list. inflate inflates the layout detached and attaches it to parent only when asked. bind finds
 * each child by id in a fixed order and either builds the binding or throws, naming the first id
 * it could not find.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solviren.hdphotoeditor.R;

/** Binding of layout my_creation. */
public final class MyCreationBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout layoutAds;
    public final ImageView backButton;
    public final ViewAnimator switcher;
    public final TextView txtEmpty;
    public final RecyclerView listCreation;

    public MyCreationBinding(ConstraintLayout rootView, LinearLayout layoutAds, ImageView backButton, ViewAnimator switcher, TextView txtEmpty, RecyclerView listCreation) {
        this.rootView = rootView;
        this.layoutAds = layoutAds;
        this.backButton = backButton;
        this.switcher = switcher;
        this.txtEmpty = txtEmpty;
        this.listCreation = listCreation;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MyCreationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MyCreationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's root, not parent, which bind
        // needs.
        View root = inflater.inflate(R.layout.my_creation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MyCreationBinding bind(View rootView) {
        // id holds the id being looked up, so after a break it names the view that was missing.
        int id;
        // Each failed lookup breaks out of this labelled block to the throw below; the return
        // inside it runs only when all five children are found.
        missingId: {
            id = R.id.layoutAds;
            LinearLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
            if (layoutAds == null) {
                break missingId;
            }
            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.switcher;
            ViewAnimator switcher = ViewBindings.findChildViewById(rootView, id);
            if (switcher == null) {
                break missingId;
            }
            id = R.id.txtEmpty;
            TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
            if (txtEmpty == null) {
                break missingId;
            }
            id = R.id.listCreation;
            RecyclerView listCreation = ViewBindings.findChildViewById(rootView, id);
            if (listCreation == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout; a layout with another root type throws
            // ClassCastException here.
            return new MyCreationBinding((ConstraintLayout) rootView, layoutAds, backButton, switcher, txtEmpty, listCreation);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
