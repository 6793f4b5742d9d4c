/*
 * Holds direct references to the five child views of the onboarding layout and its root, so
 * callers skip repeated lookups. Both inflate overloads funnel into bind, which looks up each
 * required child by id in a fixed order and either builds the binding or throws naming the first
 * id it could not find. The constructor is private, so every instance comes from bind and has
 * passed all five lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.solviren.hdphotoeditor.R;

/**
 * Binding of layout activity_onboarding (BaseOnBoardingActivity).
 */
public final class ActivityOnboardingBinding implements ViewBinding {
    /**
     * Returned by getRoot; typed as ConstraintLayout because bind casts the root to it after all
     * lookups succeed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout containerBack;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final FrameLayout containerFront;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView mediationDebugger;

    private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout containerBack,
            @NonNull ViewPager2 pager,
            @NonNull FrameLayout containerFront,
            @NonNull ImageView closeButton,
            @NonNull TextView mediationDebugger) {
        this.rootView = rootView;
        this.containerBack = containerBack;
        this.pager = pager;
        this.containerFront = containerFront;
        this.closeButton = closeButton;
        this.mediationDebugger = mediationDebugger;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no container supplies layout params to the root view.
     */
    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent while attachToRoot stays false lets the inflater build the root's layout
     * params from parent without adding it; the view is added only when attachToParent is true,
     * which then requires a non-null parent.
     */
    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOnboardingBinding bind(@NonNull View rootView) {
        // Each lookup stores its id here before searching, so after a break it still names the
        // missing view; e.g. a layout without close_button leaves id = R.id.close_button.
        int id;
        missingId: {
            id = R.id.container_back;
            FrameLayout containerBack = ViewBindings.findChildViewById(rootView, id);
            if (containerBack == null) {
                break missingId;
            }
            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.container_front;
            FrameLayout containerFront = ViewBindings.findChildViewById(rootView, id);
            if (containerFront == null) {
                break missingId;
            }
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.mediation_debugger;
            TextView mediationDebugger = ViewBindings.findChildViewById(rootView, id);
            if (mediationDebugger == null) {
                break missingId;
            }
            return new ActivityOnboardingBinding((ConstraintLayout) rootView,
                    containerBack,
                    pager,
                    containerFront,
                    closeButton,
                    mediationDebugger);
        }
        // getResourceName turns the numeric id into its package:id/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
