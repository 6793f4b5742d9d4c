package geometry

import touch.Vec2

object IntRanges {
    /**
     * The unit vector of the same direction; a zero vector stays zero.
     */
    fun normalize(vector: Vec2): Vec2 {
        val length = vector.length()
        return if (length == 0f) Vec2(0) else Vec2(vector.x / length, vector.y / length)
    }
}
