package app.camera3

import android.view.View

/** kind 0: the dialog's text action (retry), any other kind: the icon, which only closes it. */
class ActionClickListener(private val dialog: ActionDialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        if (kind == 0) {
            dialog.callback?.onRetry()
        }
    }
}
