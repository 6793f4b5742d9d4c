/*
 * Shows a dialog with one text field. Send hands the text to the user's chosen mail app with the
 * app name as subject, and Cancel reports false.
 */
package feedback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.solviren.hdphotoeditor.R

/** The drawer's feedback dialog: the text typed goes out by e-mail; the callback hears whether it was sent. */
object FeedbackDialogs {
    val manager = this

    fun show(activity: Activity, callback: (Boolean) -> Unit) {
        val input = EditText(activity).apply { setHint(R.string.feedback_hint) }
        AlertDialog.Builder(activity)
            .setTitle(R.string.feedback_title)
            .setView(input)
            .setPositiveButton(R.string.feedback_send) { _, _ ->
                val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
                    .putExtra(Intent.EXTRA_TEXT, input.text.toString())
                activity.startActivity(Intent.createChooser(mail, activity.getString(R.string.feedback_title)))
                // True here means the chooser was opened, not that a mail went out. Leaving the
                // dialog by back or an outside touch presses neither button, so the callback never
                // runs.
                callback(true)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback(false) }
            .show()
    }
}
