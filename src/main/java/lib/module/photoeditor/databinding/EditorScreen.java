package lib.module.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.canhub.cropper.CropImageView;
import com.solviren.hdphotoeditor.R;

/** Binding of layout editor_screen. */
public final class EditorScreen implements ViewBinding {
    public final RelativeLayout rootView;
    public final ProgressBar progressBar;
    public final FrameLayout previewContainer;
    public final ImageView previewImage;
    public final FrameLayout container;
    public final CropImageView cropView;
    public final View backgroundView;
    /** The tool-option list; null while the layout has none. */
    public RecyclerView recyclerView;

    public EditorScreen(RelativeLayout rootView, ProgressBar progressBar, FrameLayout previewContainer, ImageView previewImage, FrameLayout container, CropImageView cropView, View backgroundView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.previewContainer = previewContainer;
        this.previewImage = previewImage;
        this.container = container;
        this.cropView = cropView;
        this.backgroundView = backgroundView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static EditorScreen inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditorScreen inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.editor_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditorScreen bind(View rootView) {
        int id;
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.previewContainer;
            FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
            if (previewContainer == null) {
                break missingId;
            }
            id = R.id.previewImage;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.cropView;
            CropImageView cropView = ViewBindings.findChildViewById(rootView, id);
            if (cropView == null) {
                break missingId;
            }
            id = R.id.backgroundView;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }
            return new EditorScreen((RelativeLayout) rootView, progressBar, previewContainer, previewImage, container, cropView, backgroundView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
