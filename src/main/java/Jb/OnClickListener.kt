package Jb

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** The template host's floating button: shows its placeholder message. */
class OnClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
            .setAnchorView(view)
            .setAction("Action", null).show()
    }
}
