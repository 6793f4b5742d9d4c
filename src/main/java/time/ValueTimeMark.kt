/*
 * Wraps a monotonic nanosecond reading as a comparable time mark. The extreme Long values are
 * treated as infinite marks and bypass ordinary subtraction. Equality and hashing use only the raw
 * reading.
 */
package time

class ValueTimeMark(
    @JvmField val reading: Long
) : Comparable<ValueTimeMark>, TimeMark {

    // A reading of Long.MIN_VALUE or Long.MAX_VALUE stands for an infinite mark
    override fun compareTo(other: ValueTimeMark): Int {
        // (x - 1) or 1 equals Long.MAX_VALUE only for x = MAX_VALUE or x = MIN_VALUE, since
        // MIN_VALUE - 1 wraps to MAX_VALUE; this catches an infinite other reading.
        val difference = if (((other.reading - 1L) or 1L) == Long.MAX_VALUE) {
            // Two equal infinite readings compare as equal instead of being subtracted.
            if (reading == other.reading) Duration.ZERO else -scaleToDuration(other.reading)
        } else if ((1L or (reading - 1L)) == Long.MAX_VALUE) {
            scaleToDuration(reading)
        } else {
            // When both readings are finite, their sign comes from the difference in nanoseconds.
            differenceIn(reading, other.reading, DurationUnit.NANOSECONDS)
        }
        return difference compareTo Duration.ZERO
    }

    override fun equals(other: Any?): Boolean =
        other is ValueTimeMark && reading == other.reading

    override fun hashCode(): Int =
        reading.hashCode()

    override fun toString(): String =
        "ValueTimeMark(reading=$reading)"

    companion object {

        fun Long.elapsedSince(): Duration {
            val now = MonotonicClock.nanoTime()
            // An infinite reading returns its scaled value negated; any other reading returns the
            // nanoseconds from it to the current clock value.
            val duration = if ((1L or (this - 1L)) == Long.MAX_VALUE) {
                -scaleToDuration(this)
            } else {
                differenceIn(now, this, DurationUnit.NANOSECONDS)
            }
            return duration
        }
    }
}
