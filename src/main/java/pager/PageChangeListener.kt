package pager

import androidx.viewpager2.widget.ViewPager2

/** Hands the selected page's position to the callback. */
class PageChangeListener(private val onSelected: (Any?) -> Unit) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        onSelected(position)
    }
}
