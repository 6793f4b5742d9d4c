/*
 * Small standalone helpers: a five-value layout state code with two lookups over it, plus string
 * builders, map and list wrappers and arithmetic shortcuts. The functions share no state and each
 * works only on its arguments, so they can be called in any order.
 */
package app.util2

import W0.PackedValue
import android.content.res.Resources
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import java.util.Collections
import java.util.UUID

private const val STATE_MEASURING = 1
private const val STATE_LOOKAHEAD_MEASURING = 2
private const val STATE_LAYING_OUT = 3
private const val STATE_LOOKAHEAD_LAYING_OUT = 4
private const val STATE_IDLE = 5

/**
 * Only Idle and LookaheadLayingOut count as final; any value outside 1 to 5 throws
 * NullPointerException rather than returning false.
 */
fun isStateFinal(state: Int): Boolean = when (state) {
    STATE_IDLE -> true
    STATE_LOOKAHEAD_LAYING_OUT -> true
    STATE_LAYING_OUT -> false
    STATE_LOOKAHEAD_MEASURING -> false
    STATE_MEASURING -> false
    else -> throw NullPointerException()
}

fun applyDimension(value: Float, unit: Int): Float = TypedValue.applyDimension(unit, value, Resources.getSystem().displayMetrics)

/**
 * Shifts index by first minus second, then wraps: index 5, first 2, second 1, size 4 gives 6 % 4 =
 * 2. Kotlin's % keeps the sign of the left side, so a negative sum gives a negative result, and
 * size 0 throws ArithmeticException.
 */
fun wrapIndex(index: Int, first: Int, second: Int, size: Int): Int = ((index + first) - second) % size

/**
 * Int arithmetic wraps on overflow; hashCode 1, multiplier 31, value "a" (hash 97) gives 31 * 98 =
 * 3038.
 */
fun combineHash(hashCode: Int, multiplier: Int, value: String): Int = multiplier * (hashCode + value.hashCode())

fun createBundle(key: String, value: String): Bundle = Bundle().apply { putString(key, value) }

/**
 * Offset counts back from the end, so 1 gives the last element; 0 or more than size throws
 * IndexOutOfBoundsException.
 */
fun <T> getFromEnd(offset: Int, list: ArrayList<T>): T = list[list.size - offset]

fun appendChar(count: Char, prefix: String, separator: String): String = StringBuilder().append(prefix).append(separator).append(count).toString()

fun formatPair(first: Int, second: Int, prefix: String, separator: String): String = StringBuilder().append(prefix).append(first).append(separator).append(second).toString()

fun appendUri(value: Uri, prefix: String): String = StringBuilder().append(prefix).append(value).toString()

fun appendClassName(value: Number, separator: String): String = value::class.java.name + separator

fun generateUuid(placeholder: String): String = UUID.randomUUID().toString()

/**
 * The new PointF goes into destination; the returned map is a fresh empty one with no tie to the
 * list.
 */
fun newPointMap(x: Float, y: Float, destination: ArrayList<PointF>): HashMap<Any?, Any?> {
    destination.add(PointF(x, y))
    return HashMap()
}

fun singletonMap(key: Class<*>, value: V9.TypeEntry): HashMap<Class<*>, V9.TypeEntry> {
    val hashMap = HashMap<Class<*>, V9.TypeEntry>()
    hashMap.put(key, value)
    return hashMap
}

/**
 * The call is fully qualified because an unqualified mapOf here would resolve to this function and
 * recurse. The result is read-only, unlike the HashMap from singletonMap.
 */
fun mapOf(key: String, value: String): Map<String, String> = kotlin.collections.mapOf(key to value)

/**
 * Copies before wrapping, so later edits to the source map do not show through; writes to the
 * result throw UnsupportedOperationException.
 */
fun unmodifiableCopy(hashMap: HashMap<*, *>): Map<*, *> = Collections.unmodifiableMap(HashMap(hashMap))

fun createPropertyReference(owner: Class<*>, name: String, desc: String, flags: Int, factory: kotlin.jvm.internal.C_2): kotlin.jvm.internal.p_2 = kotlin.jvm.internal.p_2(owner, name, desc, flags)

fun addAndReturnNew(list: ArrayList<te.Item>, item: te.Item): te.Item {
    list.add(item)
    return te.Item()
}

fun addPoint(x: Float, y: Float, destination: ArrayList<PointF>) {
    destination.add(PointF(x, y))
}

fun putPoint(x: Float, y: Float, destination: HashMap<Any?, Any?>, key: Any?) {
    destination.put(key, PointF(x, y))
}

fun putIntPair(firstValue: Int, destination: HashMap<String, Int>, firstKey: String, secondValue: Int, secondKey: String) {
    destination.put(firstKey, firstValue)
    destination.put(secondKey, secondValue)
}

fun appendLong(value: Long, suffix: String, builder: StringBuilder) {
    builder.append(PackedValue.wrap(value))
    builder.append(suffix)
}

fun throwClassCast(value: Any?) {
    throw ClassCastException()
}

fun sumFour(first: Int, second: Int, third: Int, fourth: Int): Int = first + second + third + fourth

fun putPointEntry(x: Float, y: Float, destination: HashMap<Any?, Any?>, placeholder: Any?) {
    destination.put(placeholder, PointF(x, y))
}

/**
 * Unlike isStateFinal, an unknown code returns the text "null" instead of throwing.
 */
fun stateName(state: Int): String = when (state) {
    STATE_IDLE -> "Idle"
    STATE_LOOKAHEAD_LAYING_OUT -> "LookaheadLayingOut"
    STATE_LAYING_OUT -> "LayingOut"
    STATE_LOOKAHEAD_MEASURING -> "LookaheadMeasuring"
    STATE_MEASURING -> "Measuring"
    else -> "null"
}
