/*
 * Binds the main toolbar's three image views beneath a given root, or fails naming the first one
 * it cannot find. The constructor is private, so bind is the only entry; ActivityMainBinding calls
 * it on the menu button's parent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solviren.hdphotoeditor.R;

/**
 * Binding of layout layout_main_toolbar, the toolbar included in activity_main.
 */
public final class LayoutMainToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView menuButton;

    @NonNull
    public final ImageView vip;

    @NonNull
    public final ImageView fourteenthToolButton;

    private LayoutMainToolbarBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView menuButton, @NonNull ImageView vip,
            @NonNull ImageView fourteenthToolButton) {
        this.rootView = rootView;
        this.menuButton = menuButton;
        this.vip = vip;
        this.fourteenthToolButton = fourteenthToolButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks children up in the order menu_button, vip, fourteenth_tool_button; id always holds the
     * id just tried, so after a break it names the missing view. For example, with vip absent the
     * message ends with the resource name of R.id.vip.
     */
    @NonNull
    public static LayoutMainToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.menu_button;
            ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }
            id = R.id.vip;
            ImageView vip = ViewBindings.findChildViewById(rootView, id);
            if (vip == null) {
                break missingId;
            }
            id = R.id.fourteenth_tool_button;
            ImageView fourteenthToolButton = ViewBindings.findChildViewById(rootView, id);
            if (fourteenthToolButton == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout for this cast to succeed.
            return new LayoutMainToolbarBinding((ConstraintLayout) rootView, menuButton, vip,
                    fourteenthToolButton);
        }
        // Reached only by a break out of the labelled block; getResourceName gives the
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
