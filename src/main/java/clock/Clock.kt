/*
 * Current wall-clock time in epoch milliseconds, read again on every call.
 */
package clock

object Clock {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
