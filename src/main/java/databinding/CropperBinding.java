/*
 * Collects the crop screen's views, including the CropImageView, the shape buttons and a nested
 * progress binding, into one object so screen code reads them as fields. Both inflate overloads
 * call bind, which looks up ten required children in order, wraps the progress child in its own
 * binding, and throws with the first missing id's name. The public constructor takes views as
 * given, so an instance built directly skips those checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.canhub.cropper.CropImageView;
import com.solviren.hdphotoeditor.R;

/** Binding of layout cropper. */
public final class CropperBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it by casting the root, so that root must be a
     * ConstraintLayout.
     */
    public final ConstraintLayout rootView;
    public final LinearLayout nativeSmallLayout;
    public final TextView cancelButton;
    public final ImageView imgSave;
    public final FrameLayout cropContainer;
    public final CropImageView cropImageView;
    public final TextView recognizeButton;
    public final TextView ovalButton;
    public final TextView resetButton;
    public final TextView rectangleButton;
    /**
     * Not a view but the binding made by ProgressLayoutBinding.bind from the progressLayout child.
     */
    public final ProgressLayoutBinding progressLayout;

    public CropperBinding(ConstraintLayout rootView, LinearLayout nativeSmallLayout, TextView cancelButton, ImageView imgSave, FrameLayout cropContainer, CropImageView cropImageView, TextView recognizeButton, TextView ovalButton, TextView resetButton, TextView rectangleButton, ProgressLayoutBinding progressLayout) {
        this.rootView = rootView;
        this.nativeSmallLayout = nativeSmallLayout;
        this.cancelButton = cancelButton;
        this.imgSave = imgSave;
        this.cropContainer = cropContainer;
        this.cropImageView = cropImageView;
        this.recognizeButton = recognizeButton;
        this.ovalButton = ovalButton;
        this.resetButton = resetButton;
        this.rectangleButton = rectangleButton;
        this.progressLayout = progressLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CropperBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater only for layout params; when attachToParent is true parent is
     * dereferenced, so it must not be null then.
     */
    public static CropperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cropper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CropperBinding bind(View rootView) {
        // Set before each lookup so that, after a break out of the labeled block, it still holds
        // the id that failed; e.g. if ovalButton is missing the message names R.id.ovalButton and
        // the later lookups never run.
        int id;
        missingId: {
            id = R.id.nativeSmallLayout;
            LinearLayout nativeSmallLayout = ViewBindings.findChildViewById(rootView, id);
            if (nativeSmallLayout == null) {
                break missingId;
            }
            id = R.id.cancelButton;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.imgSave;
            ImageView imgSave = ViewBindings.findChildViewById(rootView, id);
            if (imgSave == null) {
                break missingId;
            }
            id = R.id.cropContainer;
            FrameLayout cropContainer = ViewBindings.findChildViewById(rootView, id);
            if (cropContainer == null) {
                break missingId;
            }
            id = R.id.cropImageView;
            CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
            if (cropImageView == null) {
                break missingId;
            }
            id = R.id.recognizeButton;
            TextView recognizeButton = ViewBindings.findChildViewById(rootView, id);
            if (recognizeButton == null) {
                break missingId;
            }
            id = R.id.ovalButton;
            TextView ovalButton = ViewBindings.findChildViewById(rootView, id);
            if (ovalButton == null) {
                break missingId;
            }
            id = R.id.resetButton;
            TextView resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }
            id = R.id.rectangleButton;
            TextView rectangleButton = ViewBindings.findChildViewById(rootView, id);
            if (rectangleButton == null) {
                break missingId;
            }
            id = R.id.progressLayout;
            // Fetched as a plain View and handed to ProgressLayoutBinding.bind, whose result is
            // stored instead of the view; any failure inside that bind propagates out of this one.
            View progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }
            ProgressLayoutBinding progressLayoutBinding = ProgressLayoutBinding.bind(progressLayout);
            return new CropperBinding((ConstraintLayout) rootView, nativeSmallLayout, cancelButton, imgSave, cropContainer, cropImageView, recognizeButton, ovalButton, resetButton, rectangleButton, progressLayoutBinding);
        }
        // Reached only through a break; getResourceName renders the failing id as its full
        // package:id/name string.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
