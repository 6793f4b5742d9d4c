package app.imagesave

import android.content.Context
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import contexts.findActivity
import permissions.requestNotificationPermission

/** Click listener whose action is chosen by kind. */
class ClickHandler(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // The no-internet dialog's button closes it.
            5 -> (owner as DialogFragment).dismiss()
            // The notification-permission snackbar: ask for the permission again.
            12 -> ((owner as Context).findActivity() as? ComponentActivity)?.requestNotificationPermission()
            // The hair & beard home's back icon leaves the module.
            22 -> (owner as Fragment).requireActivity().finish()
        }
    }
}
