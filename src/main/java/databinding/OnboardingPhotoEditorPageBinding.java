/*
 * Binds the photo editor onboarding page, made of a preview image and three text views: title,
 * subtitle and description. inflate builds the tree from the layout and hands it to bind; bind
 * finds the four views in a fixed order, then casts the root and builds the holder. A missing view
 * stops the search at once and raises a NullPointerException carrying that view's resource name.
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
 * Binding of layout onboarding_photo_editor, the photo editor onboarding page.
 */
public final class OnboardingPhotoEditorPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView descriptionView;

    /**
     * Private, so bind's null checks stand between any caller and an instance.
     */
    private OnboardingPhotoEditorPageBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView previewImage,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView,
            @NonNull TextView descriptionView) {
        this.rootView = rootView;
        this.previewImage = previewImage;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.descriptionView = descriptionView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingPhotoEditorPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingPhotoEditorPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the return value, which bind needs; attaching,
        // if asked, follows by hand.
        View root = inflater.inflate(R.layout.onboarding_photo_editor, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingPhotoEditorPageBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so its last value survives the break: with three
        // views found and description_view absent, id ends as R.id.description_view.
        int id;
        missingId: {
            id = R.id.preview_image;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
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
            id = R.id.description_view;
            TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }
            return new OnboardingPhotoEditorPageBinding((LinearLayout) rootView,
                    previewImage,
                    titleView,
                    subtitleView,
                    descriptionView);
        }
        // Reached only after a break; getResourceName expands id to its package:type/entry name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
