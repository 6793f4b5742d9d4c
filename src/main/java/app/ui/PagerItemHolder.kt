package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ads.BoundPage

/** Holder of one onboarding page; a tap on the page goes to clickTarget (ClickDispatcher kind 8). */
internal class PagerItemHolder(val clickTarget: PageAdapter, view: View) : RecyclerView.ViewHolder(view) {
    var binding: BoundPage? = null
}
