/*
 * Binds the background changer onboarding page: a header, a preview image, four option slots each
 * made of a background view and an image view, then a title and a subtitle. inflate creates the
 * tree from the layout and hands it to bind, which looks up all twelve child views in a fixed
 * order and only then builds the holder. The first id that cannot be found stops the lookup and is
 * reported by resource name in a NullPointerException, so a holder is never built with a null
 * field.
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
 * Binding of layout onboarding_background_page, the background changer onboarding page.
 */
public final class OnboardingBackgroundPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView headerView;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final View optionBackground1;

    @NonNull
    public final ImageView optionView1;

    @NonNull
    public final View optionBackground2;

    @NonNull
    public final ImageView optionView2;

    @NonNull
    public final View optionBackground3;

    @NonNull
    public final ImageView optionView3;

    @NonNull
    public final View optionBackground4;

    @NonNull
    public final ImageView optionView4;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    /**
     * Private, so bind is the only way to get an instance, and its checks make every argument
     * non-null.
     */
    private OnboardingBackgroundPageBinding(@NonNull LinearLayout rootView,
            @NonNull TextView headerView,
            @NonNull ImageView previewImage,
            @NonNull View optionBackground1,
            @NonNull ImageView optionView1,
            @NonNull View optionBackground2,
            @NonNull ImageView optionView2,
            @NonNull View optionBackground3,
            @NonNull ImageView optionView3,
            @NonNull View optionBackground4,
            @NonNull ImageView optionView4,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.previewImage = previewImage;
        this.optionBackground1 = optionBackground1;
        this.optionView1 = optionView1;
        this.optionBackground2 = optionBackground2;
        this.optionView2 = optionView2;
        this.optionBackground3 = optionBackground3;
        this.optionView3 = optionView3;
        this.optionBackground4 = optionBackground4;
        this.optionView4 = optionView4;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingBackgroundPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingBackgroundPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the inflated page root rather than parent;
        // parent only supplies layout params, and attaching happens by hand below.
        View root = inflater.inflate(R.layout.onboarding_background_page, parent, false);
        // attachToParent true requires a non-null parent; with null this throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingBackgroundPageBinding bind(@NonNull View rootView) {
        // Declared outside the block and set before each lookup, so after a break it still holds
        // the id of the view that was missing.
        int id;
        // Breaking out of this labelled block skips the return and falls through to the error
        // after it; only a lookup in which every view is found returns from inside.
        missingId: {
            id = R.id.header_view;
            TextView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.preview_image;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            // Order decides what is reported: if header_view is found but preview_image is not,
            // the break here leaves id at R.id.preview_image, and the ten later views are never
            // looked up.
            if (previewImage == null) {
                break missingId;
            }
            id = R.id.option_background_1;
            View optionBackground1 = ViewBindings.findChildViewById(rootView, id);
            if (optionBackground1 == null) {
                break missingId;
            }
            id = R.id.option_view_1;
            ImageView optionView1 = ViewBindings.findChildViewById(rootView, id);
            if (optionView1 == null) {
                break missingId;
            }
            id = R.id.option_background_2;
            View optionBackground2 = ViewBindings.findChildViewById(rootView, id);
            if (optionBackground2 == null) {
                break missingId;
            }
            id = R.id.option_view_2;
            ImageView optionView2 = ViewBindings.findChildViewById(rootView, id);
            if (optionView2 == null) {
                break missingId;
            }
            id = R.id.option_background_3;
            View optionBackground3 = ViewBindings.findChildViewById(rootView, id);
            if (optionBackground3 == null) {
                break missingId;
            }
            id = R.id.option_view_3;
            ImageView optionView3 = ViewBindings.findChildViewById(rootView, id);
            if (optionView3 == null) {
                break missingId;
            }
            id = R.id.option_background_4;
            View optionBackground4 = ViewBindings.findChildViewById(rootView, id);
            if (optionBackground4 == null) {
                break missingId;
            }
            id = R.id.option_view_4;
            ImageView optionView4 = ViewBindings.findChildViewById(rootView, id);
            if (optionView4 == null) {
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
            // The cast runs only after all twelve lookups succeed; a root that is not a
            // LinearLayout throws ClassCastException.
            return new OnboardingBackgroundPageBinding((LinearLayout) rootView,
                    headerView,
                    previewImage,
                    optionBackground1,
                    optionView1,
                    optionBackground2,
                    optionView2,
                    optionBackground3,
                    optionView3,
                    optionBackground4,
                    optionView4,
                    titleView,
                    subtitleView);
        }
        // getResourceName turns the int id into its package:type/entry name for the message; this
        // local may share the label's name because Java keeps labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
