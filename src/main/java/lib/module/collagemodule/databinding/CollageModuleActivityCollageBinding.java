/*
 * Binds the collage host layout. inflate builds the tree, and bind checks that fragmentContainer
 * exists and wraps it together with the root FrameLayout that getRoot returns.
 */
package lib.module.collagemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solviren.hdphotoeditor.R;

/** Binding of layout collage_module_activity_collage. */
public final class CollageModuleActivityCollageBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout fragmentContainer;

    public CollageModuleActivityCollageBinding(FrameLayout rootView, FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CollageModuleActivityCollageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated unattached so that the parent only supplies layout params; addView then
     * attaches it. With attachToParent true, a null parent throws NullPointerException.
     */
    public static CollageModuleActivityCollageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.collage_module_activity_collage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CollageModuleActivityCollageBinding bind(View rootView) {
        int id;
        // Breaking out of this block skips the return and reaches the throw, with id still holding
        // the lookup that failed.
        missingId: {
            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            // rootView is cast only after the lookup succeeds, so a root that is not a FrameLayout
            // throws ClassCastException here.
            return new CollageModuleActivityCollageBinding((FrameLayout) rootView, fragmentContainer);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
