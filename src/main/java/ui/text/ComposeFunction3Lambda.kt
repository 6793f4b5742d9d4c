package ui.text

import D0.r_2
import Kc.w_2
import V0.c_2
import ads.applovin.ShowAdListener
import android.graphics.Typeface
import android.text.Spannable
import com.facebook.appevents.g_2
import g1.q_2
import k1.F_2
import k1.I_2
import k1.O_2
import l0.i0_2
import m0.a0_2
import m0.b0_2
import m0.d0_2
import n0.s_2
import u1.z_2
import y1.i_2
import y1.j_2
import y1.k
import z4.h_2

/**
 * Three-argument callback whose work is chosen by [kind]; [state] and [extra] hold the
 * values captured for that variant.
 */
class ComposeFunction3Lambda(
    val kind: Int,
    val state: Any?,
    val extra: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Builds the kind 1 variant: the given holder becomes extra, and its d value is what the
     * predicate in state is asked about.
     */
    constructor(stateHolder: i0_2) : this(1, k0.g_2.f, stateHolder)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        // Kind 0: resolves a typeface for the span style and sets it on the range of the spannable
        0 -> {
            val style = p1 as z_2
            val start = (p2 as Number).toInt()
            val end = (p3 as Number).toInt()
            val fontFamily = style.f
            // When the style leaves c, d or e unset, k.c, 0 and 1 are used instead, so resolve
            // always gets four non-null arguments.
            val fontWeight = style.c ?: k.c
            val fontStyle = i_2(style.d?.a ?: 0)
            val synthesis = j_2(style.e?.a ?: 1)
            val resolve = extra as (Any?, Any?, Any?, Any?) -> Any?
            val typeface = resolve(fontFamily, fontWeight, fontStyle, synthesis) as Typeface
            val span = w1.b_2(typeface, 1)
            (state as Spannable).setSpan(span, start, end, 33)
            Unit
        }

        // Kind 1: measures the child; while w() holds, the reported size is zero unless the predicate accepts the held value
        1 -> {
            val scope = p1 as I_2
            val placeable: O_2 = (p2 as F_2).y((p3 as F1.a_2).a)
            val size = if (scope.w()) {
                val current = (extra as i0_2).d.getValue()
                val accepts = state as (Any?) -> Any?
                if (!(accepts(current) as Boolean)) 0L else g_2.a(placeable.a, placeable.b)
            } else {
                g_2.a(placeable.a, placeable.b)
            }
            // The packed size keeps width in the high 32 bits and height in the low 32; width 100
            // and height 40 give (100 shl 32) or 40. The 0L case unpacks to 0 by 0.
            val width = (size shr 32).toInt()
            val height = (size and 0xFFFFFFFFL).toInt()
            val placement = T0.i_2(placeable, 1)
            scope.v(width, height, w_2.a, placement)
        }

        // Kind 2: remembers a d0_2 for the resolved value, recreating it when that value changes
        2 -> {
            val composer = p2 as r_2
            composer.U(-353972293)
            val resolved: b0_2 = (state as a0_2).b(extra as p0.m_2, composer)
            val changed = composer.g(resolved)
            var remembered = composer.K()
            // A new d0_2 is built only when g reports a change or K returns the D0.m_2.a marker;
            // otherwise the stored one is returned.
            if (changed || remembered === D0.m_2.a) {
                remembered = d0_2(resolved)
                composer.e0(remembered)
            }
            val result = remembered as d0_2
            composer.r(false)
            result
        }

        // Other kinds: records accepted pointer changes and sends their offset delta to the node's channel
        else -> {
            val change = p1 as q_2
            val previous = p2 as q_2
            val offset = (p3 as c_2).a
            val node = state as n0.F_2
            if (node.q.invoke(change) as Boolean) {
                // node.v keeps the launch below to one per node while it stays true.
                if (!node.v) {
                    if (node.t == null) {
                        // node.t is created only on the first accepted change and then reused.
                        node.t = h_2.a(Int.MAX_VALUE, 6, null)
                    }
                    node.v = true
                    jd.F_2.A(node.q0(), null, null, n0.E_2(node, null), 3)
                }
                ShowAdListener.recordChange(extra as Q.d_2, change)
                // The delta is taken between previous.c and offset, and sent only for changes q
                // accepts.
                val delta = c_2.g(previous.c, offset)
                node.t?.n(s_2(delta))
            }
            Unit
        }
    }
}
