/*
 * Wraps the onboarding background layout, whose ConstraintLayout root is itself the only bound
 * view. inflate creates the view tree and passes it to bind, which checks for null, casts, and
 * stores the root twice: as the private rootView that getRoot returns and as the public
 * backgroundView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.solviren.hdphotoeditor.R;

/**
 * Binding of layout layout_onboarding_background, the back layer of the onboarding screen.
 */
public final class OnboardingBackgroundBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /** The background colour layer (the root itself). */
    @NonNull
    public final View backgroundView;

    private OnboardingBackgroundBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        // backgroundView and rootView are the same object, so a change made through either field
        // acts on the root.
        this.backgroundView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingBackgroundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_onboarding_background, parent, false);
        // A null parent with attachToParent true throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingBackgroundBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a ConstraintLayout throws ClassCastException.
        return new OnboardingBackgroundBinding((ConstraintLayout) rootView);
    }
}
