/*
 * Switches the preview screen by mode. Mode 0 shows the loading layout. Any other value hides the
 * loading layout and the primary button, then shows the icon, title and secondary button. Because
 * it touches views, SaveBitmapTask posts it with runOnUiThread.
 */
package app.zalvono.processing

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.velberel.module.zalvono.PreviewActivity

class PreviewVisibilityTask(
    private val activity: PreviewActivity,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                (activity.binding.loadingLayout.container as LinearLayout).visibility = View.VISIBLE
            }

            else -> {
                (activity.binding.primaryView as AppCompatButton).visibility = View.GONE
                (activity.binding.loadingLayout.container as LinearLayout).visibility = View.GONE

                activity.binding.iconView.visibility = View.VISIBLE
                (activity.binding.titleView as TextView).visibility = View.VISIBLE
                (activity.binding.secondaryView as AppCompatButton).visibility = View.VISIBLE
            }
        }
    }

}
