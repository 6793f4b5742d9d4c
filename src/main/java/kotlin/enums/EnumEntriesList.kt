/*
 * Read-only List over an enum's entries array that finds an element by its ordinal rather than by
 * scanning. This works because each constant sits at the index equal to its ordinal. When
 * serialized, the list is replaced by an EnumEntriesSerialized.
 */
package kotlin.enums

import java.io.Serializable

class EnumEntriesList<T : Enum<T>>(val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int
        get() = entries.size

    override fun contains(element: T): Boolean {
        // getOrNull handles out-of-range ordinals, and the identity check rejects a constant whose
        // ordinal fits but which belongs to another enum.
        return entries.getOrNull(element.ordinal) === element
    }

    override fun get(index: Int): T {
        val length = entries.size
        if (index !in 0 until length) {
            throw IndexOutOfBoundsException("index: $index, size: $length")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val index = element.ordinal
        return if (entries.getOrNull(index) === element) index else -1
    }

    override fun lastIndexOf(element: T): Int {
        // Each constant appears once, so the first and last index coincide.
        return indexOf(element)
    }

    private fun writeReplace(): Any {
        return EnumEntriesSerialized(entries)
    }
}
