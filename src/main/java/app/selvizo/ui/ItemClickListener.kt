package app.selvizo.ui

import android.view.View

/** Row click of TemplateAdapter: hands the clicked item (kind 0 animation, 1 face-swap) to the adapter's callback. */
class ItemClickListener(
    @JvmField val callback: Function1<*, *>,
    @JvmField val item: Any?,
    @JvmField val position: Int,
    @JvmField val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        @Suppress("UNCHECKED_CAST")
        (callback as (Any?) -> Any?).invoke(item)
    }
}
