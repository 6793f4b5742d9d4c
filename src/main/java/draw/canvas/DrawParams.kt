/*
 * Holds the density, layout direction, canvas and packed size that a drawing scope draws with, and
 * compares and hashes all four fields. The size is compared with V0.f_2.a and printed with
 * V0.f_2.f rather than as a raw Long.
 */
package draw.canvas

import F1.b_2
import F1.j_2
import W0.p_2

class DrawParams {
    lateinit var density: b_2
    lateinit var layoutDirection: j_2
    lateinit var canvas: p_2
    var size: Long = 0L
    /**
     * Reads every lateinit field, so equals, hashCode and toString throw
     * UninitializedPropertyAccessException until density, layoutDirection and canvas are set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawParams) return false
        if (density != other.density) return false
        if (layoutDirection != other.layoutDirection) return false
        if (canvas != other.canvas) return false
        if (!V0.f_2.a(size, other.size)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + layoutDirection.hashCode()
        result = 31 * result + canvas.hashCode()
        result = 31 * result + size.hashCode()
        return result
    }

    override fun toString(): String {
        return "DrawParams(density=$density, layoutDirection=$layoutDirection, canvas=$canvas, " +
                "size=${V0.f_2.f(size)})"
    }
}
