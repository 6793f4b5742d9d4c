/*
 * Binds the collage editing screen. inflate builds the tree from collage_module_fragment_collage,
 * and bind looks up seventeen child views in a fixed order. It either returns a binding holding
 * them all or throws, naming the first absent id. The instance only stores references, so every
 * field is set once in the constructor, and getRoot hands back the RelativeLayout root.
 */
package lib.module.collagemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.solviren.hdphotoeditor.R;

/** Binding of layout collage_module_fragment_collage. */
public final class CollageModuleFragmentCollageBinding implements ViewBinding {
    /**
     * The layout's top view and the one getRoot returns; bind receives it as a plain View and
     * casts it.
     */
    public final RelativeLayout rootView;
    /**
     * Typed as AppCompatTextView, so the view found for actionApply must be that class or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    public final AppCompatTextView actionApply;
    public final ImageView btnLocalLogo;
    public final ImageView btnLogo;
    public final RecyclerView colorPicker;
    public final RecyclerView imageRcv;
    /**
     * llBorder, llGrid and llShape are looked up in this order between imageRcv and mainArea, and
     * that order decides which missing id gets reported first.
     */
    public final LinearLayout llBorder;
    public final LinearLayout llGrid;
    public final LinearLayout llShape;
    public final RelativeLayout mainArea;
    public final SeekBar seekbarCorner;
    public final SeekBar seekbarSpace;
    /**
     * Holds the MaterialCardView with id seekbarSpace2; seekbarSpace above is the SeekBar.
     */
    public final MaterialCardView seekbarSpace2;
    /**
     * This field and subcategoryFrame come from the snake-case ids subcategory_background and
     * subcategory_frame, just as tvFrame comes from tv_frame, so error messages show the
     * snake-case names.
     */
    public final MaterialCardView subcategoryBackground;
    public final MaterialCardView subcategoryFrame;
    public final TextView tvBackground;
    public final TextView tvCorner;
    public final TextView tvFrame;

    /**
     * Stores the views as given, with no checks; only bind guarantees that none is null.
     */
    public CollageModuleFragmentCollageBinding(RelativeLayout rootView, AppCompatTextView actionApply, ImageView btnLocalLogo, ImageView btnLogo, RecyclerView colorPicker, RecyclerView imageRcv, LinearLayout llBorder, LinearLayout llGrid, LinearLayout llShape, RelativeLayout mainArea, SeekBar seekbarCorner, SeekBar seekbarSpace, MaterialCardView seekbarSpace2, MaterialCardView subcategoryBackground, MaterialCardView subcategoryFrame, TextView tvBackground, TextView tvCorner, TextView tvFrame) {
        this.rootView = rootView;
        this.actionApply = actionApply;
        this.btnLocalLogo = btnLocalLogo;
        this.btnLogo = btnLogo;
        this.colorPicker = colorPicker;
        this.imageRcv = imageRcv;
        this.llBorder = llBorder;
        this.llGrid = llGrid;
        this.llShape = llShape;
        this.mainArea = mainArea;
        this.seekbarCorner = seekbarCorner;
        this.seekbarSpace = seekbarSpace;
        this.seekbarSpace2 = seekbarSpace2;
        this.subcategoryBackground = subcategoryBackground;
        this.subcategoryFrame = subcategoryFrame;
        this.tvBackground = tvBackground;
        this.tvCorner = tvCorner;
        this.tvFrame = tvFrame;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static CollageModuleFragmentCollageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, so the parent only supplies layout params, then attaches by hand
     * when asked. attachToParent true with a null parent throws NullPointerException at addView.
     */
    public static CollageModuleFragmentCollageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.collage_module_fragment_collage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its id in id first, so a break leaves id on the view that was absent.
     * Example: if llGrid is missing, the lookups through llBorder succeed, the break at llGrid
     * skips the remaining ten, and the message names llGrid's resource.
     */
    public static CollageModuleFragmentCollageBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.actionApply;
            // findChildViewById searches only the children of rootView, so rootView's own id is
            // never matched.
            AppCompatTextView actionApply = ViewBindings.findChildViewById(rootView, id);
            if (actionApply == null) {
                break missingId;
            }
            id = R.id.btnLocalLogo;
            ImageView btnLocalLogo = ViewBindings.findChildViewById(rootView, id);
            if (btnLocalLogo == null) {
                break missingId;
            }
            id = R.id.btnLogo;
            ImageView btnLogo = ViewBindings.findChildViewById(rootView, id);
            if (btnLogo == null) {
                break missingId;
            }
            id = R.id.colorPicker;
            RecyclerView colorPicker = ViewBindings.findChildViewById(rootView, id);
            if (colorPicker == null) {
                break missingId;
            }
            id = R.id.imageRcv;
            RecyclerView imageRcv = ViewBindings.findChildViewById(rootView, id);
            if (imageRcv == null) {
                break missingId;
            }
            id = R.id.llBorder;
            LinearLayout llBorder = ViewBindings.findChildViewById(rootView, id);
            if (llBorder == null) {
                break missingId;
            }
            id = R.id.llGrid;
            LinearLayout llGrid = ViewBindings.findChildViewById(rootView, id);
            if (llGrid == null) {
                break missingId;
            }
            id = R.id.llShape;
            LinearLayout llShape = ViewBindings.findChildViewById(rootView, id);
            if (llShape == null) {
                break missingId;
            }
            id = R.id.mainArea;
            RelativeLayout mainArea = ViewBindings.findChildViewById(rootView, id);
            if (mainArea == null) {
                break missingId;
            }
            id = R.id.seekbarCorner;
            SeekBar seekbarCorner = ViewBindings.findChildViewById(rootView, id);
            if (seekbarCorner == null) {
                break missingId;
            }
            id = R.id.seekbarSpace;
            SeekBar seekbarSpace = ViewBindings.findChildViewById(rootView, id);
            if (seekbarSpace == null) {
                break missingId;
            }
            id = R.id.seekbarSpace2;
            MaterialCardView seekbarSpace2 = ViewBindings.findChildViewById(rootView, id);
            if (seekbarSpace2 == null) {
                break missingId;
            }
            id = R.id.subcategory_background;
            MaterialCardView subcategoryBackground = ViewBindings.findChildViewById(rootView, id);
            if (subcategoryBackground == null) {
                break missingId;
            }
            id = R.id.subcategory_frame;
            MaterialCardView subcategoryFrame = ViewBindings.findChildViewById(rootView, id);
            if (subcategoryFrame == null) {
                break missingId;
            }
            id = R.id.tvBackground;
            TextView tvBackground = ViewBindings.findChildViewById(rootView, id);
            if (tvBackground == null) {
                break missingId;
            }
            id = R.id.tvCorner;
            TextView tvCorner = ViewBindings.findChildViewById(rootView, id);
            if (tvCorner == null) {
                break missingId;
            }
            id = R.id.tv_frame;
            TextView tvFrame = ViewBindings.findChildViewById(rootView, id);
            if (tvFrame == null) {
                break missingId;
            }
            // The root is cast only after all seventeen lookups pass, so a root that is not a
            // RelativeLayout throws ClassCastException even when every child is present.
            return new CollageModuleFragmentCollageBinding((RelativeLayout) rootView, actionApply, btnLocalLogo, btnLogo, colorPicker, imageRcv, llBorder, llGrid, llShape, mainArea, seekbarCorner, seekbarSpace, seekbarSpace2, subcategoryBackground, subcategoryFrame, tvBackground, tvCorner, tvFrame);
        }
        // Reached only through a break, since the block ends in a return; getResourceName turns
        // the failing id into its full package:type/entry name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
