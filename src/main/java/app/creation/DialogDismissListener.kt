package app.creation

import android.content.DialogInterface

/** A dialog button that only closes its dialog (kind 1: the preview's "Cancel"). */
class DialogDismissListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
