/*
 * Wraps the main activity layout, whose root FrameLayout is its only bound view. inflate always
 * inflates unattached, adds the root to parent only when asked, and passes it to bind, which only
 * checks and casts it.
 */
package Gd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.solviren.hdphotoeditor.R;

/** View binding of layout selvizo_activity_main. */
public final class MainActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private MainActivityBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.selvizo_activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainActivityBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so a Java caller passing null gets this named
        // exception.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other class throws ClassCastException here.
        return new MainActivityBinding((FrameLayout) rootView);
    }
}
