/*
 * Wraps an already inflated progress layout: bind casts the given view to LinearLayout and stores
 * it as both rootView and container, so the two public fields are one object.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** Binding of layout progress_layout (a full-screen progress overlay, included by screens). */
public final class ProgressLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout container;

    private ProgressLayoutBinding(LinearLayout rootView, LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No inflate exists, so callers pass a view they already have; a view that is not a
     * LinearLayout throws ClassCastException.
     */
    public static ProgressLayoutBinding bind(View rootView) {
        LinearLayout container = (LinearLayout) rootView;
        return new ProgressLayoutBinding(container, container);
    }
}
