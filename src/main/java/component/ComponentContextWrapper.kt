package component

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater

/** Hilt's FragmentContextWrapper: the fragment's context, handing out an inflater bound to it. */
class ComponentContextWrapper(base: Context?) : ContextWrapper(base) {
    var inflater: LayoutInflater? = null

    override fun getSystemService(name: String): Any? {
        if (name != LAYOUT_INFLATER_SERVICE) return baseContext.getSystemService(name)
        return inflater ?: LayoutInflater.from(baseContext).cloneInContext(this).also { inflater = it }
    }
}
