/*
 * Wraps the operation screen and exposes its pick-image button, back button, centre image, the
 * SandboxView field index, a replace tab and a banner container. inflate always inflates
 * unattached, adds the root to parent only when asked, and hands it to bind. bind finds the six
 * children in declaration order and builds the binding only when every lookup succeeds; the first
 * absent view ends the search and is named in the thrown NullPointerException, so a returned
 * binding never holds a null field.
 */
package Gd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solviren.hdphotoeditor.R;
import lib.module.selvizo.utils.SandboxView;

/** View binding of layout selvizo_fragment_operation. */
public final class OperationFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button btnPickImage;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView ivCenter;
    @NonNull
    public final SandboxView index;
    @NonNull
    public final ImageView tabReplace;
    @NonNull
    public final FrameLayout bannerContainer;

    /**
     * Reached only from bind after all six views are found.
     */
    private OperationFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPickImage, @NonNull ImageView btnBack, @NonNull ImageView ivCenter, @NonNull SandboxView index, @NonNull ImageView tabReplace, @NonNull FrameLayout bannerContainer) {
        this.rootView = rootView;
        this.btnPickImage = btnPickImage;
        this.btnBack = btnBack;
        this.ivCenter = ivCenter;
        this.index = index;
        this.tabReplace = tabReplace;
        this.bannerContainer = bannerContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OperationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OperationFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.selvizo_fragment_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OperationFragmentBinding bind(@NonNull View rootView) {
        // id tracks the latest lookup, so after a break it names the view that was not found.
        int id = 0;
        missingId: {
            id = R.id.btnPickImage;
            Button btnPickImage = ViewBindings.findChildViewById(rootView, id);
            if (btnPickImage == null) {
                break missingId;
            }
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.ivCenter;
            ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
            if (ivCenter == null) {
                break missingId;
            }
            // findChildViewById is generic, so a view of another class under this id throws
            // ClassCastException here instead of breaking out.
            id = R.id.index;
            SandboxView index = ViewBindings.findChildViewById(rootView, id);
            if (index == null) {
                break missingId;
            }
            id = R.id.tabReplace;
            ImageView tabReplace = ViewBindings.findChildViewById(rootView, id);
            if (tabReplace == null) {
                break missingId;
            }
            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new OperationFragmentBinding((ConstraintLayout) rootView, btnPickImage, btnBack, ivCenter, index, tabReplace, bannerContainer);
        }
        // For example, if tabReplace is absent, the first four lookups succeed, id holds
        // R.id.tabReplace, and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
