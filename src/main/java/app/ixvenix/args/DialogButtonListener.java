/*
 * One click listener class serves several buttons of a PreviewInfoDialog, picked by the kind
 * passed at construction, and forwards the press to the dialog's HomeActions view model.
 */
package app.ixvenix.args;

import android.view.View;

import actions.HomeActions;

/**
 * kind 0 opens the gallery, 1 the camera, and any other value only dismisses. The
 * callback runs before dismiss. A null viewModel still dismisses.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final PreviewInfoDialog dialog;

    public DialogButtonListener(PreviewInfoDialog previewInfoDialog, int kind) {
        this.kind = kind;
        this.dialog = previewInfoDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The viewModel field is read at click time, not when the listener is built, so a
                // view model assigned to the dialog later is still reached.
                HomeActions callback = this.dialog.viewModel;
                if (callback != null) {
                    callback.openGallery();
                }
                this.dialog.dismiss();
                return;
            case 1:
                HomeActions callback2 = this.dialog.viewModel;
                if (callback2 != null) {
                    callback2.openCamera();
                }
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
