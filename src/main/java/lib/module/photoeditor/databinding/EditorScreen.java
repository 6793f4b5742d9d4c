/*
 * Wraps the editor_screen layout. bind looks up six views the screen cannot work without and fails
 * with the resource name of the first one that is missing. It then fills the remaining public
 * fields with whatever tool panel views the layout holds, leaving absent ones null. Several fields
 * are aliases of one view: the three overlays under two names each, frameView for the preview
 * container, and six panel names for one tool panel. Writing through one name therefore changes
 * what the others show. inflate turns the layout into views and passes them to bind.
 */
package lib.module.photoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.canhub.cropper.CropImageView;
import com.solviren.hdphotoeditor.R;

/** Binding of layout editor_screen. */
public final class EditorScreen implements ViewBinding {
    /**
     * The required views are final and set once by the constructor; bind builds an instance only
     * after finding each of them, so they are non-null on any instance it returns.
     */
    public final RelativeLayout rootView;
    public final ProgressBar progressBar;
    public final FrameLayout previewContainer;
    public final ImageView previewImage;
    public final FrameLayout container;
    public final CropImageView cropView;
    public final View backgroundView;
    /** The tool-option list; null while the layout has none. */
    public RecyclerView recyclerView;
    /** The tool panel: adjust tools and their slider, blend modes, overlay categories and the overlay list. */
    public RecyclerView toolList, blendList, overlayCategoryList, filterList;
    /**
     * Each slider is null when the layout has no view with its id.
     */
    public SeekBar seekBar, frameSeekBar, firstOverlaySeekBar, secondOverlaySeekBar, thirdOverlaySeekBar;
    public SeekBar firstChannelSeekBar, secondChannelSeekBar, thirdChannelSeekBar;
    /** The light, texture and weather overlays over the preview (also read as first/second/third overlay). */
    public ImageView overlayLight, overlayTexture, overlayWeather, firstOverlay, secondOverlay, thirdOverlay;
    /** Crop ratios, background and text colours, fonts, sticker categories; the text put over the photo. */
    public RecyclerView cropList, bgColorList, textColorList, fontList, stickerList;
    /**
     * Null when the layout has no textInput view; the text colour and font lists write into it.
     */
    public EditText textInput;
    /** The frame whose padding the frame slider sets: the preview container. */
    public FrameLayout frameView;
    /** The panels a save hides (TaskRunner 22); this layout has one, the tool panel. */
    public View toolbarPanel, optionsPanel, menuPanel, controlsPanel, editPanel, actionPanel;

    /**
     * Takes only the required views; every optional field stays null until bind assigns it, so an
     * instance built directly here has no tool panel views.
     */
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

    /**
     * Inflates with no parent, so the root gets no parent layout params and stays detached.
     */
    public static EditorScreen inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditorScreen inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it; attaching is left to
        // the next step, and a true attachToParent with a null parent throws on addView.
        View root = inflater.inflate(R.layout.editor_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException if a required view is missing, and ClassCastException if the
     * root is not a RelativeLayout.
     */
    public static EditorScreen bind(View rootView) {
        // Holds the id looked up last, so an early exit from the block names the first required
        // view not found; a layout that lacks cropView but has the four views checked before it
        // reports cropView.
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
            EditorScreen screen = new EditorScreen((RelativeLayout) rootView, progressBar, previewContainer, previewImage, container, cropView, backgroundView);
            screen.toolList = rootView.findViewById(R.id.toolList);
            screen.blendList = rootView.findViewById(R.id.blendList);
            screen.overlayCategoryList = rootView.findViewById(R.id.overlayCategoryList);
            screen.filterList = rootView.findViewById(R.id.filterList);
            screen.seekBar = rootView.findViewById(R.id.seekBar);
            screen.frameSeekBar = rootView.findViewById(R.id.frameSeekBar);
            screen.firstOverlaySeekBar = rootView.findViewById(R.id.firstOverlaySeekBar);
            screen.secondOverlaySeekBar = rootView.findViewById(R.id.secondOverlaySeekBar);
            screen.thirdOverlaySeekBar = rootView.findViewById(R.id.thirdOverlaySeekBar);
            screen.firstChannelSeekBar = rootView.findViewById(R.id.firstChannelSeekBar);
            screen.secondChannelSeekBar = rootView.findViewById(R.id.secondChannelSeekBar);
            screen.thirdChannelSeekBar = rootView.findViewById(R.id.thirdChannelSeekBar);
            // The chained assignment stores one view under two names, so overlayLight and
            // firstOverlay are the same ImageView, and both are null if the layout lacks it.
            screen.overlayLight = screen.firstOverlay = rootView.findViewById(R.id.overlayLight);
            screen.overlayTexture = screen.secondOverlay = rootView.findViewById(R.id.overlayTexture);
            screen.overlayWeather = screen.thirdOverlay = rootView.findViewById(R.id.overlayWeather);
            // No separate lookup: the frame slider's view is the preview container itself.
            screen.frameView = previewContainer;
            screen.cropList = rootView.findViewById(R.id.cropList);
            screen.bgColorList = rootView.findViewById(R.id.bgColorList);
            screen.textColorList = rootView.findViewById(R.id.textColorList);
            screen.fontList = rootView.findViewById(R.id.fontList);
            screen.stickerList = rootView.findViewById(R.id.stickerList);
            screen.textInput = rootView.findViewById(R.id.textInput);
            // All six panel names point at the single toolPanel view, so hiding any one of them
            // hides the same panel.
            screen.toolbarPanel = screen.optionsPanel = screen.menuPanel = screen.controlsPanel = screen.editPanel =
                    screen.actionPanel = rootView.findViewById(R.id.toolPanel);
            return screen;
        }
        // Reached only through a break, after a required lookup returned null.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
