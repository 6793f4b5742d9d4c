/*
 * Holds the views of the show_image layout: its root, the ad strip, the image and its text
 * buttons. Each inflate overload inflates the layout, optionally adds it to a parent, and passes
 * the root to bind. bind looks up every child by id in a fixed order. If an id has no view, the
 * search stops and the exception names that id, so a binding that is returned has all nine views
 * set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solviren.hdphotoeditor.R;

/** Binding of layout show_image. */
public final class ShowImageBinding implements ViewBinding {
    /**
     * The inflated layout's root, and the view getRoot returns.
     */
    public final ConstraintLayout rootView;
    public final LinearLayout layoutAds;
    public final TextView backButton;
    public final TextView homeButton;
    public final ImageView image;
    public final TextView deleteButton;
    public final TextView shareButton;
    public final TextView moreButton;
    public final TextView imgFolder;

    public ShowImageBinding(ConstraintLayout rootView, LinearLayout layoutAds, TextView backButton, TextView homeButton, ImageView image, TextView deleteButton, TextView shareButton, TextView moreButton, TextView imgFolder) {
        this.rootView = rootView;
        this.layoutAds = layoutAds;
        this.backButton = backButton;
        this.homeButton = homeButton;
        this.image = image;
        this.deleteButton = deleteButton;
        this.shareButton = shareButton;
        this.moreButton = moreButton;
        this.imgFolder = imgFolder;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's own layout attributes are not resolved against any container.
     */
    public static ShowImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ShowImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the layout's root.
        // Inflating with attach set to true would return the parent instead, and bind needs the
        // root to find the children and to cast.
        View root = inflater.inflate(R.layout.show_image, parent, false);
        // The addView call is made only when asked, and only after the inflation has finished.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShowImageBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the throw. id is set before
        // each lookup, so after the jump it still holds the id that had no view. For example, if
        // backButton is absent, id is R.id.backButton and the search never reaches homeButton.
        missingId: {
            id = R.id.layoutAds;
            LinearLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
            if (layoutAds == null) {
                break missingId;
            }
            id = R.id.backButton;
            TextView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.homeButton;
            TextView homeButton = ViewBindings.findChildViewById(rootView, id);
            if (homeButton == null) {
                break missingId;
            }
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.deleteButton;
            TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = R.id.shareButton;
            TextView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            id = R.id.moreButton;
            TextView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }
            id = R.id.imgFolder;
            TextView imgFolder = ViewBindings.findChildViewById(rootView, id);
            if (imgFolder == null) {
                break missingId;
            }
            // The cast needs the layout's root to be a ConstraintLayout; any other root type fails
            // here with a ClassCastException.
            return new ShowImageBinding((ConstraintLayout) rootView, layoutAds, backButton, homeButton, image, deleteButton, shareButton, moreButton, imgFolder);
        }
        // getResourceName turns the int id into its readable "package:type/name" form for the
        // message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
