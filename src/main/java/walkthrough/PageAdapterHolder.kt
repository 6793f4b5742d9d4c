package walkthrough

import androidx.recyclerview.widget.RecyclerView

/** The onboarding pager's pages and the adapter that shows them (from getPagerAdapterProvider). */
class PageAdapterHolder(val pages: List<Any>, val adapter: RecyclerView.Adapter<*>)
