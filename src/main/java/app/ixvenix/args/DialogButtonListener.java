package app.ixvenix.args;

import android.view.View;

import dialogs.DialogCallback;

/**
 * kind 0 runs the primary callback, 1 the secondary, and any other value only dismisses. The
 * callback runs before dismiss. A null viewModel still dismisses.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final PreviewInfoDialog dialog;

    public DialogButtonListener(PreviewInfoDialog previewInfoDialog, int i) {
        this.kind = i;
        this.dialog = previewInfoDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DialogCallback callback = this.dialog.viewModel;
                if (callback != null) {
                    callback.onPrimaryClick();
                }
                this.dialog.dismiss();
                return;
            case 1:
                DialogCallback callback2 = this.dialog.viewModel;
                if (callback2 != null) {
                    callback2.onSecondaryClick();
                }
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
