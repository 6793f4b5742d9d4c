/*
 * Holds the editor activity's root ConstraintLayout and its error bar, both handed in through the
 * constructor. This class has no inflate or bind, so its builder must find both views.
 */
package lib.module.photoeditor.databinding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of layout screen_photo_editor; app.photoeditor.binding.PhotoEditorBindingInflater builds it. */
public final class PhotoEditorModuleActivityPhotoEditorBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout errorBar;

    /**
     * Neither view is checked here; they are stored as given.
     */
    public PhotoEditorModuleActivityPhotoEditorBinding(ConstraintLayout rootView, LinearLayout errorBar) {
        this.rootView = rootView;
        this.errorBar = errorBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
