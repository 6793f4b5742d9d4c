package app.ui

import android.graphics.drawable.ColorDrawable
import android.view.View
import app.time.Clock
import com.helper.ads.library.core.onboarding.BaseOnBoardingActivity
import db.DebuggerHolder
import java.util.Date

/**
 * Mode 0 steps the pager back one page with a smooth scroll; any other mode counts taps toward
 * opening the debugger panel.
 */
class OnBoardingClickListener(
    private val activity: BaseOnBoardingActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> activity.getPager().setCurrentItem(activity.getPager().currentItem - 1, true)
            else -> {
                // Taps on a view without a plain color background are ignored.
                if (view.background is ColorDrawable) {
                    // Taps within two seconds of the first one are counted; the seventh opens the debugger panel.
                    val lastOpenTime = activity.lastOpenTimeMillis
                    val now = Date().time
                    // The window runs from the first tap, because the timestamp is only stored on
                    // reset. A non-positive timestamp means no tap has been counted yet.
                    if (lastOpenTime <= 0L || now - 2000L >= lastOpenTime) {
                        activity.lastOpenTimeMillis = Clock.now()
                        activity.currentPage = 1
                    } else {
                        val page = activity.currentPage + 1
                        activity.currentPage = page
                        // Every further tap inside the same window opens the panel again.
                        if (page > 6) {
                            var holder = DebuggerHolder.instance
                            if (holder == null) {
                                holder = DebuggerHolder()
                                DebuggerHolder.instance = holder
                            }
                            val context = view.context
                            holder.adNetworkManager.showDebuggerPanel(context)
                        }
                    }
                }
            }
        }
    }
}
