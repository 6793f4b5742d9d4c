/*
 * Binds the collage filter screen: an ad container, apply button, two collage frames, a preview
 * image and the category and filter lists. Both inflate overloads go through bind, which finds
 * seven children under the root in a fixed order and only then builds the binding; the first
 * missing one stops the search and is named in the exception. The public constructor accepts any
 * views without these checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solviren.hdphotoeditor.R;

/** Binding of layout filter_collage. */
public final class FilterCollageBinding implements ViewBinding {
    /**
     * bind casts the root to this type only after every child lookup succeeds, so a wrong root
     * type surfaces as ClassCastException rather than the missing-id message.
     */
    public final ConstraintLayout rootView;
    public final LinearLayout layoutAds;
    public final TextView applyButton;
    public final FrameLayout collageView;
    public final FrameLayout imgCollage;
    public final ImageView previewImage;
    public final RecyclerView categoryRecycler;
    public final RecyclerView filterRecycler;

    public FilterCollageBinding(ConstraintLayout rootView, LinearLayout layoutAds, TextView applyButton, FrameLayout collageView, FrameLayout imgCollage, ImageView previewImage, RecyclerView categoryRecycler, RecyclerView filterRecycler) {
        this.rootView = rootView;
        this.layoutAds = layoutAds;
        this.applyButton = applyButton;
        this.collageView = collageView;
        this.imgCollage = imgCollage;
        this.previewImage = previewImage;
        this.categoryRecycler = categoryRecycler;
        this.filterRecycler = filterRecycler;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FilterCollageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent since addView is called on it; otherwise parent
     * is only used by the inflater for layout params.
     */
    public static FilterCollageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.filter_collage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FilterCollageBinding bind(View rootView) {
        // Updated before each lookup, so after a break it holds the failing id; e.g. a layout
        // lacking the filter list gives R.id.filterRecycler and the message ends in its resource
        // name.
        int id;
        missingId: {
            id = R.id.layoutAds;
            LinearLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
            if (layoutAds == null) {
                break missingId;
            }
            id = R.id.apply_button;
            TextView applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }
            // The resource id is CollageView with a capital C, unlike its neighbours, and must
            // match the layout's id exactly.
            id = R.id.CollageView;
            FrameLayout collageView = ViewBindings.findChildViewById(rootView, id);
            if (collageView == null) {
                break missingId;
            }
            id = R.id.imgCollage;
            FrameLayout imgCollage = ViewBindings.findChildViewById(rootView, id);
            if (imgCollage == null) {
                break missingId;
            }
            id = R.id.previewImage;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }
            id = R.id.categoryRecycler;
            RecyclerView categoryRecycler = ViewBindings.findChildViewById(rootView, id);
            if (categoryRecycler == null) {
                break missingId;
            }
            id = R.id.filterRecycler;
            RecyclerView filterRecycler = ViewBindings.findChildViewById(rootView, id);
            if (filterRecycler == null) {
                break missingId;
            }
            return new FilterCollageBinding((ConstraintLayout) rootView, layoutAds, applyButton, collageView, imgCollage, previewImage, categoryRecycler, filterRecycler);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
