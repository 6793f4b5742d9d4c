/*
 * Pager callback for onboarding that reacts to page selection by reporting an event, showing or
 * hiding the close button and telling the activity whether the last page was reached.
 */
package app.ui

import app.analytics.AnalyticsHolder
import walkthrough.PageAdapterHolder

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.helper.ads.library.core.onboarding.BaseOnBoardingActivity

internal class OnBoardingPageChangeListener(
    private val activity: BaseOnBoardingActivity
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        val analytics = AnalyticsHolder.getAnalytics()
        // For example, selecting position 2 gives "on_boarding_page_2".
        val eventName = "on_boarding_page_$position"
        analytics.a(null, eventName)

        // The close button is hidden on the first page only.
        activity.binding.closeButton.setVisibility(if (position > 0) View.VISIBLE else View.GONE)

        val adapter = activity.onBoardingAdapterActionHolder.value as PageAdapterHolder
        // With four pages, only position 3 counts as last.
        val isLast = position == (adapter.pages.size - 1)
        // The back-press flag is passed along so the activity can tell back navigation from
        // forward paging.
        val onBack = activity.isFromOnBackPress
        activity.onPageChanged(position, isLast, onBack)
    }
}
