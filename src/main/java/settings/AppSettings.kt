package settings

import java.util.BitSet

/** Numbered settings flags: setFlag stages a value, commit makes the staged flags current. */
class AppSettings {
    private val staged = BitSet()
    var flags = BitSet()
        private set

    fun setFlag(flag: Int, value: Boolean) = staged.set(flag, value)

    fun commit() {
        flags = staged.clone() as BitSet
    }

    companion object {
        var instance: AppSettings? = null
    }
}
