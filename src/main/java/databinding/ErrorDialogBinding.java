/*
 * Binds the error dialog's layout: inflate creates the view, and the private constructor casts the
 * root to LinearLayout and fills four child fields by findViewById.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solviren.hdphotoeditor.R;

/** Binding of layout error_dialog (UiUtils.showErrorDialog). */
public final class ErrorDialogBinding implements ViewBinding {
    public final LinearLayout container;
    public final ImageView icon;
    public final TextView title;
    public final TextView txtRequestSentSub;
    public final Button button;

    /**
     * No lookup is checked, so a child id absent from the layout leaves its field null;
     * findViewById also matches the root itself.
     */
    private ErrorDialogBinding(View root) {
        container = (LinearLayout) root;
        icon = root.findViewById(R.id.icon);
        title = root.findViewById(R.id.title);
        txtRequestSentSub = root.findViewById(R.id.txtRequestSentSub);
        button = root.findViewById(R.id.button);
    }

    @Override
    public LinearLayout getRoot() {
        return container;
    }

    public static ErrorDialogBinding inflate(LayoutInflater inflater) {
        return new ErrorDialogBinding(inflater.inflate(R.layout.error_dialog, null, false));
    }
}
