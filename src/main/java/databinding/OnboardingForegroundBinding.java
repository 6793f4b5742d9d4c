/*
 * Binds the onboarding foreground: a loading container, a Lottie progress animation and a Material
 * action button under a LinearLayout root. inflate builds the tree and passes it to bind, which
 * finds the three views in order and builds the holder only when all are present; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.solviren.hdphotoeditor.R;

/**
 * Binding of layout onboarding_foreground, the front layer of the onboarding screen.
 */
public final class OnboardingForegroundBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout loadingContainer;

    @NonNull
    public final LottieAnimationView progress;

    @NonNull
    public final MaterialButton btnAction;

    private OnboardingForegroundBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout loadingContainer,
            @NonNull LottieAnimationView progress,
            @NonNull MaterialButton btnAction) {
        this.rootView = rootView;
        this.loadingContainer = loadingContainer;
        this.progress = progress;
        this.btnAction = btnAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingForegroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingForegroundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the inflated root itself, which bind needs;
        // attaching to parent is done by hand below.
        View root = inflater.inflate(R.layout.onboarding_foreground, parent, false);
        // A true flag needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingForegroundBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id holding the id that failed: with loading_container and progress
        // present but btn_action absent, id is R.id.btn_action when the block is left.
        missingId: {
            id = R.id.loading_container;
            FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
            if (loadingContainer == null) {
                break missingId;
            }
            id = R.id.progress;
            LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.btn_action;
            MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }
            // The root is cast to LinearLayout only after the three lookups pass; any other root
            // type throws ClassCastException.
            return new OnboardingForegroundBinding((LinearLayout) rootView,
                    loadingContainer,
                    progress,
                    btnAction);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
