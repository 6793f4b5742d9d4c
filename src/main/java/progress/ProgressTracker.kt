package progress

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/** A modal progress spinner over [activity], shown from construction until dismiss(). */
class ProgressTracker(val activity: Activity) {
    private val dialog = Dialog(activity).apply {
        setContentView(ProgressBar(activity))
        setCancelable(false)
        if (!activity.isFinishing) show()
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }
}
