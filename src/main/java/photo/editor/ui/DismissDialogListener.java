/*
 * Dismisses the clicked dialog whatever the button id, and does nothing when the dialog reference
 * is null.
 */
package photo.editor.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
