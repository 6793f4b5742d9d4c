/*
 * Wraps an inflated home screen and exposes its close and camera buttons, item list, progress bar
 * and banner container as typed fields. Both inflate overloads end in bind, which looks up each
 * child by id in a fixed order and builds the binding only when all five are found. The first id
 * that is not found stops the search and is named in a NullPointerException, so a returned binding
 * has no null field.
 */
package Gd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solviren.hdphotoeditor.R;

/** View binding of layout selvizo_fragment_home. */
public final class HomeFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final RecyclerView rvItems;
    @NonNull
    public final ImageView btnCamera;
    @NonNull
    public final ProgressBar shimmerView;
    @NonNull
    public final FrameLayout bannerContainer;

    /**
     * Private, so bind is the only way to create a binding, and it calls this only after every
     * lookup succeeded.
     */
    private HomeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose, @NonNull RecyclerView rvItems, @NonNull ImageView btnCamera, @NonNull ProgressBar shimmerView, @NonNull FrameLayout bannerContainer) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.rvItems = rvItems;
        this.btnCamera = btnCamera;
        this.shimmerView = shimmerView;
        this.bannerContainer = bannerContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is always inflated unattached and added by hand afterwards; when attachToParent
        // is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.selvizo_fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeFragmentBinding bind(@NonNull View rootView) {
        // id always holds the id of the latest lookup, so after a break it names the missing view;
        // if rvItems is absent, id is R.id.rvItems when the message is built.
        int id = 0;
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.rvItems;
            RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
            if (rvItems == null) {
                break missingId;
            }
            id = R.id.btnCamera;
            ImageView btnCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnCamera == null) {
                break missingId;
            }
            id = R.id.shimmerView;
            ProgressBar shimmerView = ViewBindings.findChildViewById(rootView, id);
            if (shimmerView == null) {
                break missingId;
            }
            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new HomeFragmentBinding((ConstraintLayout) rootView, btnClose, rvItems, btnCamera, shimmerView, bannerContainer);
        }
        // getResourceName gives the package:type/entry form, so the message names the exact
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
