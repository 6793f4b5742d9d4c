package ads

import android.view.View
import androidx.viewbinding.ViewBinding
import app.ui.PageBuilder

/** A bound onboarding page: its binding and the bind action to run with it. */
class BoundPage(val value: ViewBinding, val action: (Any?) -> Any?)

/**
 * The binder of one onboarding page (kind 9): the builder block fills a PageBuilder, the page's
 * view is bound, and the page's onBind runs with that binding.
 */
class PageBindingCreator(
    private val kind: Int,
    private val block: Function1<Any?, Any?>,
    private val bind: (View) -> ViewBinding,
) : (View) -> BoundPage {
    override fun invoke(view: View): BoundPage {
        val page = PageBuilder()
        block(page)
        return BoundPage(bind(view)) { page.onBind?.invoke(it) }
    }
}
