/*
 * Binds the filter collage screen. inflate builds photo_core_module_activity_filter_collage, and
 * bind finds the ad strip, save button, collage frame, preview image and the two filter
 * RecyclerViews in a fixed order. It returns a binding holding them with the ConstraintLayout
 * root, or throws naming the first absent id.
 */
package lib.module.photocore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solviren.hdphotoeditor.R;

/** Binding of layout photo_core_module_activity_filter_collage. */
public final class PhotoCoreModuleActivityFilterCollageBinding implements ViewBinding {
    /**
     * Public and final like the child fields; getRoot returns this same object.
     */
    public final ConstraintLayout rootView;
    public final LinearLayout layoutAds;
    public final ImageView ivFilterSave;
    public final FrameLayout imgCollage;
    public final ImageView ivFilterPreview;
    public final RecyclerView rvFilterCategories;
    public final RecyclerView rvFilters;

    /**
     * Stores the arguments as given; only bind checks that none is missing.
     */
    public PhotoCoreModuleActivityFilterCollageBinding(ConstraintLayout rootView, LinearLayout layoutAds, ImageView ivFilterSave, FrameLayout imgCollage, ImageView ivFilterPreview, RecyclerView rvFilterCategories, RecyclerView rvFilters) {
        this.rootView = rootView;
        this.layoutAds = layoutAds;
        this.ivFilterSave = ivFilterSave;
        this.imgCollage = imgCollage;
        this.ivFilterPreview = ivFilterPreview;
        this.rvFilterCategories = rvFilterCategories;
        this.rvFilters = rvFilters;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PhotoCoreModuleActivityFilterCollageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed with false so it only shapes layout params, and attaching is done in
     * the next step. With attachToParent true, a null parent throws NullPointerException there.
     */
    public static PhotoCoreModuleActivityFilterCollageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.photo_core_module_activity_filter_collage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PhotoCoreModuleActivityFilterCollageBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup so that a break leaves it on the failed one.
        // Example: with imgCollage absent, layoutAds and ivFilterSave are found, the break skips
        // the last three lookups, and the throw reports imgCollage.
        missingId: {
            id = R.id.layoutAds;
            // findChildViewById looks through rootView's children only, so the root's own id never
            // matches.
            LinearLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
            if (layoutAds == null) {
                break missingId;
            }
            id = R.id.ivFilterSave;
            ImageView ivFilterSave = ViewBindings.findChildViewById(rootView, id);
            if (ivFilterSave == null) {
                break missingId;
            }
            id = R.id.imgCollage;
            FrameLayout imgCollage = ViewBindings.findChildViewById(rootView, id);
            if (imgCollage == null) {
                break missingId;
            }
            id = R.id.ivFilterPreview;
            ImageView ivFilterPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivFilterPreview == null) {
                break missingId;
            }
            id = R.id.rvFilterCategories;
            RecyclerView rvFilterCategories = ViewBindings.findChildViewById(rootView, id);
            if (rvFilterCategories == null) {
                break missingId;
            }
            id = R.id.rvFilters;
            RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
            if (rvFilters == null) {
                break missingId;
            }
            // The cast runs only after all six lookups succeed, so a root that is not a
            // ConstraintLayout throws ClassCastException at that point.
            return new PhotoCoreModuleActivityFilterCollageBinding((ConstraintLayout) rootView, layoutAds, ivFilterSave, imgCollage, ivFilterPreview, rvFilterCategories, rvFilters);
        }
        // Reached only by a break; getResourceName gives the full package:type/entry name of the
        // id that failed.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
