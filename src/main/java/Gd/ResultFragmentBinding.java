/*
 * Binds the result screen's layout to typed fields. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind looks up the five child views by id and wraps them,
 * with the root, in a holder whose fields never change. A fragment calls inflate, or calls bind on
 * a view it already has, and then reaches the widgets through the public fields and getRoot. If
 * the layout lacks any of these ids, bind throws rather than return a partial binding.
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

/** View binding of layout selvizo_fragment_result. */
public final class ResultFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final Button btnShare;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final FrameLayout bannerContainer;

    private ResultFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView, @NonNull ImageView btnClose, @NonNull Button btnShare, @NonNull Button btnSave, @NonNull FrameLayout bannerContainer) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.btnClose = btnClose;
        this.btnShare = btnShare;
        this.btnSave = btnSave;
        this.bannerContainer = bannerContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResultFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, because with attach set it would return the
        // parent instead of the layout's root, and bind needs that root; passing parent still lets
        // the root's layout params come from it.
        View root = inflater.inflate(R.layout.selvizo_fragment_result, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResultFragmentBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the first missing
        // view; the checks run in order and stop at the first null.
        int id = 0;
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.btnShare;
            Button btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }
            id = R.id.btnSave;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ResultFragmentBinding((ConstraintLayout) rootView, imageView, btnClose, btnShare, btnSave, bannerContainer);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
