/*
 * ImageButton that remembers the visibility last requested through setVisibility. Changes applied
 * through setVisibilityInternal with false are not recorded.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class VisibilityImageButton extends ImageButton {

    /**
     * Starts at 0, the value of View.VISIBLE, until a visibility is recorded.
     */
    public int userVisibility;

    public VisibilityImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Applies the visibility; only user-requested changes are remembered.
    public final void setVisibilityInternal(int visibility, boolean forceSetVisibility) {
        super.setVisibility(visibility);
        if (forceSetVisibility) {
            userVisibility = visibility;
        }
    }

    public final int getUserSetVisibility() {
        return userVisibility;
    }

    @Override
    public void setVisibility(int visibility) {
        // Public calls count as user requests, so each one updates the remembered value.
        setVisibilityInternal(visibility, true);
    }
}
