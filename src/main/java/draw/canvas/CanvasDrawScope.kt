/*
 * Implements the e_2 drawing interface by turning each shape, path, arc and image call into a call
 * on params.canvas with a paint prepared for it. Paints come from obtainPaint, which keeps one
 * fill paint and one stroke paint and reuses them across calls. createPaint prepares a paint for a
 * brush or an image, and applyPaint prepares one for a solid color. Both change a paint property
 * only when it differs from the wanted value, so a returned paint reflects one call only until the
 * next call asks for the same style.
 */
package draw.canvas

import A1.a_2
import F1.j_2
import P2.s_2
import Ue.z_2
import W0.E_2
import W0.L_2
import W0.M_2
import W0.n_2
import W0.t_2
import Y0.d_2
import Y0.e_2
import Y0.g_2
import Y0.h_2
import android.graphics.Paint

class CanvasDrawScope : e_2 {
    /**
     * Created on the first stroke request and reused after that; obtainPaint re-syncs its width,
     * cap, miter and join on every request.
     */
    var strokePaint: s_2? = null
    /**
     * Created on the first fill request and reused; it keeps whatever shader, color and filter the
     * previous fill draw left on it.
     */
    var fillPaint: s_2? = null
    val params = DrawParams().also {
        it.density = d_2.a
        it.layoutDirection = j_2.Ltr
        it.canvas = Y0.f_2()
        it.size = 0L
    }
    val drawContext = a_2().also {
        it.c = this
        it.a = z_2(it, 4)
    }
    override fun Y(): Float = params.density.Y()
    override fun b(): Float = params.density.b()
    override fun getLayoutDirection(): j_2 = params.layoutDirection
    override fun d0(): a_2 = drawContext

    fun createPaint(
        brush: n_2?,
        style: d_2,
        alpha: Float,
        colorFilter: t_2?,
        blendMode: Int,
        filterQuality: Int
    ): s_2 {
        val paint = obtainPaint(style)
        // With a brush, the brush configures the paint. Without one, as on the image path, any
        // shader left by an earlier brush is dropped and the color is reset to W0.s_2.b.
        if (brush != null) {
            brush.applyTo_Pq9zytI(d(), paint, alpha)
        } else {
            if (paint.c != null) {
                paint.c = null
                (paint.b as Paint).setShader(null)
            }
            val defaultColor = W0.s_2.b
            if (!W0.s_2.c(M_2.b((paint.b as Paint).color), defaultColor)) {
                paint.j(defaultColor)
            }
            // Alpha is compared as a float after scaling the paint's 0–255 value. A stored 128
            // reads as about 0.502, so a requested 0.5 still calls paint.h(0.5).
            if ((paint.b as Paint).alpha / 255f != alpha) {
                paint.h(alpha)
            }
        }

        // paint.d caches the last filter set; passing colorFilter?.a as null removes any filter
        // from the Android paint.
        if (paint.d != colorFilter) {
            paint.d = colorFilter
            (paint.b as Paint).setColorFilter(colorFilter?.a)
        }
        if (!M_2.n(paint.a, blendMode)) {
            paint.i(blendMode)
        }
        // The filter flag is read as 1 or 0 and is rewritten from filterQuality only when M_2.p
        // reports a mismatch.
        if (!M_2.p(if ((paint.b as Paint).isFilterBitmap) 1 else 0, filterQuality)) {
            (paint.b as Paint).isFilterBitmap = !M_2.p(filterQuality, 0)
        }
        return paint
    }

    fun obtainPaint(style: d_2): s_2 {
        // Any d_2 other than g_2.b or an h_2 instance ends in NoWhenBranchMatchedException.
        return when (style) {
            g_2.b -> {
                fillPaint ?: M_2.e().apply {
                    m(0)
                }.also {
                    fillPaint = it
                }
            }
            is h_2 -> {
                (strokePaint ?: M_2.e().apply {
                    m(1)
                }.also {
                    strokePaint = it
                }).apply {
                    val androidPaint = b as Paint
                    if (androidPaint.strokeWidth != style.b) {
                        androidPaint.strokeWidth = style.b
                    }
                    // The Android cap maps to 0, 1 or 2 for BUTT, ROUND or SQUARE, and anything
                    // else maps to 0, before it is compared with style.d.
                    val currentCap = when (androidPaint.strokeCap) {
                        Paint.Cap.BUTT -> 0
                        Paint.Cap.ROUND -> 1
                        Paint.Cap.SQUARE -> 2
                        else -> 0
                    }
                    if (!M_2.q(currentCap, style.d)) {
                        k(style.d)
                    }
                    if (androidPaint.strokeMiter != style.c) {
                        androidPaint.strokeMiter = style.c
                    }
                    // Joins map as MITER 0, ROUND 1, BEVEL 2, which is not the order of the cap
                    // table above, so edits here have to keep this mapping.
                    val currentJoin = when (androidPaint.strokeJoin) {
                        Paint.Join.MITER -> 0
                        Paint.Join.BEVEL -> 2
                        Paint.Join.ROUND -> 1
                        else -> 0
                    }
                    if (!M_2.r(currentJoin, style.e)) {
                        l(style.e)
                    }
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        @JvmStatic
        fun applyPaint(
            scope: CanvasDrawScope,
            color: Long,
            style: d_2,
            alpha: Float,
            colorFilter: t_2?,
            blendMode: Int
        ): s_2 {
            val paint = scope.obtainPaint(style)
            // When alpha is not 1 it is folded into the color. W0.s_2.d(color) is multiplied by
            // alpha, so 0.8 with alpha 0.5 gives 0.4, and W0.s_2.b rebuilds the color from that
            // value.
            val targetColor = if (alpha != 1.0f) {
                W0.s_2.b(color, W0.s_2.d(color) * alpha)
            } else {
                color
            }
            if (!W0.s_2.c(M_2.b((paint.b as Paint).color), targetColor)) {
                paint.j(targetColor)
            }
            // Clears a shader that a brush draw left on the shared paint, so the solid color
            // shows.
            if (paint.c != null) {
                paint.c = null
                (paint.b as Paint).setShader(null)
            }
            if (paint.d != colorFilter) {
                paint.d = colorFilter
                (paint.b as Paint).setColorFilter(colorFilter?.a)
            }
            if (!M_2.n(paint.a, blendMode)) {
                paint.i(blendMode)
            }
            // Solid-color draws always pass 1 here, so any filterQuality left by an earlier image
            // draw is overridden.
            if (!M_2.p(if ((paint.b as Paint).isFilterBitmap) 1 else 0, 1)) {
                (paint.b as Paint).isFilterBitmap = !M_2.p(1, 0)
            }
            return paint
        }
    }

    override fun H(brush: n_2?, topLeft: Long, size: Long, alpha: Float, style: d_2, colorFilter: t_2?, blendMode: Int) {
        // The edges are topLeft's c_2.d and c_2.e, plus size's f_2.d and f_2.b. For example,
        // components 10 and 20 with sizes 100 and 50 give 10, 20, 110 and 70. M, Z and m0 build
        // their edges the same way.
        params.canvas.c(
            V0.c_2.d(topLeft),
            V0.c_2.e(topLeft),
            V0.c_2.d(topLeft) + V0.f_2.d(size),
            V0.c_2.e(topLeft) + V0.f_2.b(size),
            createPaint(brush, style, alpha, colorFilter, blendMode, 1)
        )
    }

    override fun M(color: Long, topLeft: Long, size: Long, alpha: Float, style: d_2, colorFilter: t_2?, blendMode: Int) {
        params.canvas.c(
            V0.c_2.d(topLeft),
            V0.c_2.e(topLeft),
            V0.c_2.d(topLeft) + V0.f_2.d(size),
            V0.c_2.e(topLeft) + V0.f_2.b(size),
            applyPaint(this, color, style, alpha, colorFilter, blendMode)
        )
    }

    override fun X(color: Long, radius: Float, center: Long, alpha: Float, style: d_2, colorFilter: t_2?, blendMode: Int) {
        params.canvas.n(
            center,
            radius,
            applyPaint(this, color, style, alpha, colorFilter, blendMode)
        )
    }

    override fun Z(brush: n_2?, topLeft: Long, size: Long, cornerRadius: Long, alpha: Float, style: d_2, colorFilter: t_2?, blendMode: Int) {
        params.canvas.k(
            V0.c_2.d(topLeft),
            V0.c_2.e(topLeft),
            V0.c_2.d(topLeft) + V0.f_2.d(size),
            V0.c_2.e(topLeft) + V0.f_2.b(size),
            V0.a_2.b(cornerRadius),
            V0.a_2.c(cornerRadius),
            createPaint(brush, style, alpha, colorFilter, blendMode, 1)
        )
    }

    fun drawPath(path: L_2, color: Long, alpha: Float, style: d_2, colorFilter: t_2?, blendMode: Int) {
        // Solid-color counterpart of f0; it overrides nothing in e_2.
        params.canvas.j(path, applyPaint(this, color, style, alpha, colorFilter, blendMode))
    }

    override fun f0(path: L_2, brush: n_2?, alpha: Float, style: d_2, colorFilter: t_2?, blendMode: Int) {
        params.canvas.j(
            path,
            createPaint(brush, style, alpha, colorFilter, blendMode, 1)
        )
    }

    override fun m(brush: n_2?, radius: Float, center: Long, alpha: Float, style: d_2, colorFilter: t_2?, blendMode: Int) {
        params.canvas.n(
            center,
            radius,
            createPaint(brush, style, alpha, colorFilter, blendMode, 1)
        )
    }

    override fun m0(color: Long, startAngle: Float, sweepAngle: Float, topLeft: Long, size: Long, alpha: Float, style: d_2, colorFilter: t_2?, blendMode: Int) {
        params.canvas.h(
            V0.c_2.d(topLeft),
            V0.c_2.e(topLeft),
            V0.c_2.d(topLeft) + V0.f_2.d(size),
            V0.c_2.e(topLeft) + V0.f_2.b(size),
            startAngle,
            sweepAngle,
            applyPaint(this, color, style, alpha, colorFilter, blendMode)
        )
    }

    override fun u(image: E_2, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, alpha: Float, style: d_2, colorFilter: t_2?, blendMode: Int, filterQuality: Int) {
        // Images pass a null brush, so createPaint resets the color and applies alpha itself. This
        // is the only draw that forwards the caller's filterQuality; the other brush draws pass 1.
        params.canvas.l(
            image,
            srcOffset,
            srcSize,
            dstOffset,
            dstSize,
            createPaint(null, style, alpha, colorFilter, blendMode, filterQuality)
        )
    }
}
