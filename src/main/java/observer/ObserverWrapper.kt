package observer

import androidx.lifecycle.Observer

/** A LiveData observer handing each value to [block]; kind names the caller (5 object remover, 6 background changer). */
class ObserverWrapper(@JvmField val kind: Int, private val block: Function1<*, *>) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        (block as (Any?) -> Any?).invoke(value)
    }
}
