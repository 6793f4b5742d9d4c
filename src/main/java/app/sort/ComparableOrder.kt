package app.sort

import java.util.Comparator

/**
 * Compares [Comparable] elements in natural or reverse order.
 */
class ComparableOrder(
    /**
     * `0` for ascending, any other value for descending order.
     */
    val order: Int,
) : Comparator<Any?> {

    companion object {
        val ASCENDING = ComparableOrder(0)
        /**
         * Any non-zero order counts as descending. reversed() returns the shared opposite
         * instance, so order 5 reverses to ASCENDING.
         */
        val DESCENDING = ComparableOrder(1)
    }

    override fun compare(a: Any?, b: Any?): Int =
        when (order) {
            0 -> (a as Comparable<Any?>).compareTo(b as Comparable<Any?>)
            else -> (b as Comparable<Any?>).compareTo(a as Comparable<Any?>)
        }

    override fun reversed(): Comparator<Any?> =
        when (order) {
            0 -> DESCENDING
            else -> ASCENDING
        }
}
