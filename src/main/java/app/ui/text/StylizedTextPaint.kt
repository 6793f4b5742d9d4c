/*
 * A TextPaint whose setters remember the last blend mode, brush, draw style, shadow and
 * decoration, so reapplying an equal value does no work. A solid color and a gradient shader
 * exclude each other: a color clears the cached shader state. A gradient shader is built lazily
 * and reused while brush and size stay equal. Some settings go through a paint holder wrapping
 * this paint, created on first request.
 */
package app.ui.text

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import color.ColorMath
import draw.canvas.DrawStyle
import draw.canvas.DrawStyleFill
import draw.canvas.Stroke
import geometry.ShaderSize
import geometry.ShadowUtils
import graphics.Brush
import graphics.ColorUtils
import graphics.GradientBrush
import graphics.PaintHolder
import graphics.Shadow
import graphics.SolidColorBrush
import paint.AndroidPaintHolder
import runtime.LazyValue
import runtime.LazyValues
import textstyle.TextDecoration

class StylizedTextPaint(flags: Int) : TextPaint(flags) {
    /**
     * Created lazily by getPaintDelegate, so it is read through that method.
     */
    @JvmField
    var paintHolder: AndroidPaintHolder? = null
    @JvmField
    var currentBlendMode: Int = 0
    @JvmField
    var shaderLazy: LazyValue<Shader?>? = null
    /**
     * With shaderSize, this keys the cached shaderLazy; all three are cleared together by a null
     * brush or a color.
     */
    @JvmField
    var shaderBrush: Brush? = null
    @JvmField
    var shaderSize: ShaderSize? = null
    @JvmField
    var drawStyle: DrawStyle? = null
    @JvmField
    var shadow: Shadow? = null
    @JvmField
    var textDecoration: TextDecoration? = null

    fun getPaintDelegate(): PaintHolder =
        paintHolder ?: AndroidPaintHolder(this).also {
            paintHolder = it
        }

    fun applyBlendMode(blendMode: Int) {
        if (ColorUtils.blendModeEquals(blendMode, this.currentBlendMode)) {
            return
        }
        (getPaintDelegate() as AndroidPaintHolder).setBlendMode(blendMode)
        this.currentBlendMode = blendMode
    }

    fun applyBrush(brush: Brush?, size: Long, alpha: Float) {
        if (brush == null) {
            shaderLazy = null
            shaderBrush = null
            shaderSize = null
            shader = null
        } else if (brush is SolidColorBrush) {
            applyColorValue(ColorMath.applyAlpha(brush.color, alpha))
        } else if (brush is GradientBrush) {
            // A missing cached size never counts as equal, so the first gradient installs a new
            // lazy shader unless the size is the value tested below.
            val sameBrush = shaderBrush == brush
            val currentSize = shaderSize
            val sameSize = if (currentSize == null) false else ShaderSize.sizesEqual(currentSize.packedValue, size)
            // the sentinel size value never replaces the cached shader
            if (!(sameBrush && sameSize) && size != 9205357640488583168L) {
                shaderBrush = brush
                shaderSize = ShaderSize(size)
                // The shader is created only when read below, then reused by later calls with an
                // equal brush and size.
                shaderLazy = LazyValues.of(ShaderProvider(brush, size, 0))
            }
            val holder = getPaintDelegate() as AndroidPaintHolder
            // If no shader was ever cached, this clears the shader on both holder and paint.
            val newShader: Shader? = shaderLazy?.value
            holder.shader = newShader
            (holder.paint as Paint).shader = newShader
            TextPaintUtils.setAlpha(this, alpha)
        }
    }

    fun applyColorValue(color: Long) {
        // A color of 16L is ignored, leaving the current color and any shader in place.
        if (color != 16L) {
            this.color = ColorUtils.toArgb(color)
            // Clearing the cached brush makes the next gradient brush rebuild its shader even if
            // it equals the old one.
            shaderLazy = null
            shaderBrush = null
            shaderSize = null
            shader = null
        }
    }

    fun applyDrawStyle(drawStyle: DrawStyle?) {
        // Null keeps the current style; DrawStyle types other than fill and stroke are recorded
        // but change nothing.
        if (drawStyle == null) {
            return
        }
        if (this.drawStyle == drawStyle) {
            return
        }
        this.drawStyle = drawStyle
        if (drawStyle == DrawStyleFill.INSTANCE) {
            style = Paint.Style.FILL
        } else if (drawStyle is Stroke) {
            (getPaintDelegate() as AndroidPaintHolder).setStyle(1)
            ((getPaintDelegate() as AndroidPaintHolder).paint as Paint).strokeWidth = drawStyle.width
            ((getPaintDelegate() as AndroidPaintHolder).paint as Paint).strokeMiter = drawStyle.miter
            (getPaintDelegate() as AndroidPaintHolder).setStrokeJoin(drawStyle.join)
            (getPaintDelegate() as AndroidPaintHolder).setStrokeCap(drawStyle.cap)
            ((getPaintDelegate() as AndroidPaintHolder).paint as Paint).pathEffect = null
        }
    }

    fun applyShadow(shadow: Shadow?) {
        if (shadow == null) {
            return
        }
        if (this.shadow == shadow) {
            return
        }
        this.shadow = shadow
        if (shadow == Shadow.NONE) {
            clearShadowLayer()
        } else {
            // setShadowLayer removes the shadow when the radius is 0, so the smallest positive
            // float keeps an unblurred shadow.
            val blurRadius = if (shadow.blurRadius == 0f) Float.MIN_VALUE else shadow.blurRadius
            setShadowLayer(
                blurRadius,
                ShadowUtils.offsetX(shadow.offset),
                ShadowUtils.offsetY(shadow.offset),
                ColorUtils.toArgb(shadow.color)
            )
        }
    }

    fun applyTextDecoration(textDecoration: TextDecoration?) {
        if (textDecoration == null) {
            return
        }
        if (this.textDecoration == textDecoration) {
            return
        }
        this.textDecoration = textDecoration

        // bit 1 marks underline, bit 2 marks line-through
        val underline = textDecoration.mask
        // A mask of 3 turns on both flags; a mask of 2 gives only strike-through, since 2 or 1 is
        // 3.
        isUnderlineText = (underline or 1) == underline

        val lineThrough = textDecoration.mask
        isStrikeThruText = (lineThrough or 2) == lineThrough
    }
}
