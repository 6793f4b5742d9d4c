package touch

import kotlin.math.hypot

/**
 * A mutable 2D point or direction in view pixels.
 */
class Vec2(var x: Float, var y: Float) {
    constructor(value: Int) : this(value.toFloat(), value.toFloat())

    fun length(): Float = hypot(x, y)
}
