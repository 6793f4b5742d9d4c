/*
 * inflate creates the make-me-old page from its layout and passes the tree to bind, which looks up
 * previewImage, clippedView, titleView and subtitleView in that order. Only when all four exist
 * does it cast the root and build the holder; the first missing one ends the search and is
 * reported by resource name in a NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solviren.hdphotoeditor.R;

/**
 * Binding of layout onboarding_make_me_old, the make-me-old onboarding page. clippedView lies over
 * previewImage and is revealed by clipping.
 */
public final class OnboardingMakeMeOldPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final ImageView clippedView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Private: instances come only from bind, whose checks make every argument non-null.
     */
    private OnboardingMakeMeOldPageBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView previewImage,
            @NonNull ImageView clippedView,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.previewImage = previewImage;
        this.clippedView = clippedView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingMakeMeOldPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingMakeMeOldPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the page root rather than parent; parent only shapes the
        // layout params.
        View root = inflater.inflate(R.layout.onboarding_make_me_old, parent, false);
        // A true flag with a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingMakeMeOldPageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookup order decides the reported id: if both preview_image and clipped_view were
            // absent, the break here leaves id at R.id.preview_image and clipped_view is never
            // checked.
            id = R.id.preview_image;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }
            id = R.id.clipped_view;
            ImageView clippedView = ViewBindings.findChildViewById(rootView, id);
            if (clippedView == null) {
                break missingId;
            }
            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.subtitle_view;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
            return new OnboardingMakeMeOldPageBinding((LinearLayout) rootView,
                    previewImage,
                    clippedView,
                    titleView,
                    subtitleView);
        }
        // The label and this local share a name, which Java allows since labels live in their own
        // namespace; getResourceName turns the int id into its package:type/entry form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
