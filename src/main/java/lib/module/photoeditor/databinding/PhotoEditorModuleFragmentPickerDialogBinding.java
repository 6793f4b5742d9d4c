/*
 * Wraps the picker dialog layout, whose root is a ConstraintLayout holding four required TextView
 * buttons: camera, gallery, downloads and close. inflate creates the view tree and passes it to
 * bind. bind looks up each button in that order and builds the binding only when all four exist.
 */
package lib.module.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solviren.hdphotoeditor.R;

/** Binding of layout photo_editor_module_fragment_picker_dialog. */
public final class PhotoEditorModuleFragmentPickerDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView btnCamera;
    public final TextView btnGallery;
    public final TextView btnDownloads;
    public final TextView btnClose;

    public PhotoEditorModuleFragmentPickerDialogBinding(ConstraintLayout rootView, TextView btnCamera, TextView btnGallery, TextView btnDownloads, TextView btnClose) {
        this.rootView = rootView;
        this.btnCamera = btnCamera;
        this.btnGallery = btnGallery;
        this.btnDownloads = btnDownloads;
        this.btnClose = btnClose;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PhotoEditorModuleFragmentPickerDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against the parent only for its layout params and attaches by hand afterwards; a
     * true attachToParent needs a non-null parent.
     */
    public static PhotoEditorModuleFragmentPickerDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.photo_editor_module_fragment_picker_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PhotoEditorModuleFragmentPickerDialogBinding bind(View rootView) {
        // Tracks the id being checked so the exception names the first missing button; if both
        // btnDownloads and btnClose are absent, only btnDownloads is reported.
        int id;
        missingId: {
            id = R.id.btnCamera;
            TextView btnCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnCamera == null) {
                break missingId;
            }
            id = R.id.btnGallery;
            TextView btnGallery = ViewBindings.findChildViewById(rootView, id);
            if (btnGallery == null) {
                break missingId;
            }
            id = R.id.btnDownloads;
            TextView btnDownloads = ViewBindings.findChildViewById(rootView, id);
            if (btnDownloads == null) {
                break missingId;
            }
            id = R.id.btnClose;
            TextView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new PhotoEditorModuleFragmentPickerDialogBinding((ConstraintLayout) rootView, btnCamera, btnGallery, btnDownloads, btnClose);
        }
        // Reached only through a break, after a button lookup returned null.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
