/*
 * Holds two steps of the toon feature, chosen by kind. Kind 0 decodes the image at the request's
 * file path and draws it downscaled by the sampling factor into a new bitmap. It blurs that bitmap
 * with RenderScript or, when RenderScript throws, with a stack blur over its pixel array, then
 * scales it back to the source size and shows it in the request's image view. Kind 1 wires a
 * ToonProcessor to two LifecycleLaunchHandler callbacks, stores it on the request, then launches
 * StartProcessingCoroutine in the view lifecycle scope.
 */
package app.cydelin

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.renderscript.RSRuntimeException
import android.view.View
import androidx.lifecycle.lifecycleScope
import blur.BlurOptions
import imaging.RenderScriptBlur
import kotlinx.coroutines.launch
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentRequest
import processing.ToonProcessor
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class AvatarBlurHandler(
    val request: ToonMeModuleFragmentRequest,
    val kind: Int,
) : Function1<Any, Any> {

    override fun invoke(value: Any): Any {
        when (kind) {
            0 -> {
                val context = value as Context
                val activityContext = request.context
                View(activityContext).tag = "v0"
                // Sampling 6 shrinks each side to a sixth before blurring, so the blur touches
                // about 1/36 of the pixels and radius 50 spreads over roughly 300 source pixels
                // once scaled back.
                val config = BlurOptions().apply {
                    sampling = 6
                    radius = 50
                }

                // The file path is parsed as a URI and read through the content resolver; use
                // closes the stream after decoding, and a null stream leaves bitmap null.
                val stream = context.contentResolver.openInputStream(Uri.parse(request.args.filePath))
                val bitmap = stream?.use { BitmapFactory.decodeStream(it) }

                val imageView = request.binding?.imageView
                config.width = bitmap!!.width
                config.height = bitmap.height

                val res = activityContext!!.resources
                val blurContext = imageView!!.context

                // The blurred bitmap stays null when the downscaled size has a zero dimension
                val size = intArrayOf(config.width / config.sampling, config.height / config.sampling)
                var outBitmap: Bitmap? = null
                // Integer division drops remainders: a 4000x3000 photo gives a 666x500 buffer,
                // while any side under 6 pixels gives 0 and the image view receives a
                // BitmapDrawable with a null bitmap.
                if (size[0] != 0 && size[1] != 0) {
                    outBitmap = Bitmap.createBitmap(
                        size[0],
                        size[1],
                        Bitmap.Config.ARGB_8888,
                    )
                    val canvas = Canvas(outBitmap)
                    val scale = 1.0f / config.sampling
                    // Scaling the canvas by 1/sampling lets drawBitmap use full source coordinates
                    // and still land inside the small buffer, with FILTER_BITMAP_FLAG smoothing
                    // the reduction.
                    canvas.scale(scale, scale)

                    val paint = Paint()
                    paint.flags = Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG
                    paint.colorFilter = PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP)
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint)

                    var finalOut: Bitmap? = outBitmap
                    try {
                        // Only RSRuntimeException leads to the fallback; any other exception from
                        // this call leaves invoke.
                        RenderScriptBlur.blur(blurContext, outBitmap, config.radius)
                    } catch (e: RSRuntimeException) {
                        // Stack blur fallback when RenderScript is unavailable
                        if (config.radius < 1) {
                            // A radius below 1 gives no usable kernel, so the fallback sets the
                            // result to null instead of blurring.
                            finalOut = null
                        } else {
                            val w = finalOut!!.width
                            val h = finalOut.height
                            val pix = IntArray(w * h)
                            finalOut.getPixels(pix, 0, w, 0, 0, w, h)
                            val wm = w - 1
                            val hm = h - 1
                            val wh = w * h
                            // div is the kernel width, so radius 50 gives 101 taps, and the stack
                            // ring holds one RGB triple per tap.
                            val div = (config.radius + config.radius) + 1
                            val r = IntArray(wh)
                            val g = IntArray(wh)
                            val b = IntArray(wh)
                            var rsum: Int
                            var gsum: Int
                            var bsum: Int
                            var x: Int
                            var y: Int
                            var i: Int
                            var p: Int
                            // vmin caches the clamped index of the pixel entering the window; it
                            // is filled on the first row in the horizontal pass and the first
                            // column in the vertical pass, and sized to the larger side so both
                            // fit.
                            val vmin = IntArray(max(w, h))
                            // The triangle weights sum to divsum squared, so dv turns a weighted
                            // sum into its mean without dividing. With radius 50, divsum is 51,
                            // divsum2 is 2601, dv[sum] equals sum / 2601, and the largest sum, 255
                            // * 2601, stays inside the 256 * 2601 entries.
                            val divsum = (div + 2).shr(1)
                            val divsum2 = divsum * divsum
                            val dv = IntArray(256 * divsum2)
                            for (iLocal in dv.indices) dv[iLocal] = iLocal / divsum2
                            val stack = Array(div) { IntArray(3) }
                            val radiusPlus1 = config.radius + 1
                            var yi = 0
                            var yw = 0

                            var routsum: Int
                            var goutsum: Int
                            var boutsum: Int
                            var rinsum: Int
                            var ginsum: Int
                            var binsum: Int
                            var yp: Int
                            // The first pass blurs each row horizontally into the separate r, g
                            // and b arrays and leaves pix untouched until the vertical pass.
                            for (yLocal in 0 until h) {
                                rsum = 0
                                gsum = 0
                                bsum = 0
                                routsum = 0
                                goutsum = 0
                                boutsum = 0
                                rinsum = 0
                                ginsum = 0
                                binsum = 0
                                // The window is primed with the first pixel and radius neighbours
                                // on each side; offsets left of the row clamp to column 0 and
                                // right ones to the last column, so edges repeat their border
                                // pixel.
                                for (iLocal in -config.radius..config.radius) {
                                    p =
                                        pix[yi + min(wm, max(iLocal, 0))]
                                    val sir = stack[iLocal + config.radius]
                                    // The masks and shifts split the packed ARGB int from
                                    // getPixels into its red, green and blue bytes.
                                    sir[0] = (p and 16711680) shr 16
                                    sir[1] = (p and 65280) shr 8
                                    sir[2] = p and 255
                                    // Weights form a triangle peaking at radius+1 for the centre,
                                    // so with radius 50 the centre counts 51 times and the
                                    // outermost taps once.
                                    val rbs = radiusPlus1 - abs(iLocal)
                                    rsum += sir[0] * rbs
                                    gsum += sir[1] * rbs
                                    bsum += sir[2] * rbs
                                    // Taps right of centre go into the in sums, and the centre and
                                    // left taps into the out sums. Sliding one step subtracts the
                                    // out sum and adds the in sum, which shifts every weight by
                                    // one without re-summing the window.
                                    if (iLocal > 0) {
                                        rinsum += sir[0]
                                        ginsum += sir[1]
                                        binsum += sir[2]
                                    } else {
                                        routsum += sir[0]
                                        goutsum += sir[1]
                                        boutsum += sir[2]
                                    }
                                }
                                var stackPointer = config.radius
                                x = 0
                                while (x < w) {
                                    // Each output pixel is read from the current weighted sums
                                    // through dv before the window slides by one.
                                    r[yi] = dv[rsum]
                                    g[yi] = dv[gsum]
                                    b[yi] = dv[bsum]
                                    rsum -= routsum
                                    gsum -= goutsum
                                    bsum -= boutsum
                                    // Adding div before the modulo keeps the index non-negative.
                                    // This slot holds the tap leaving the window; it is taken off
                                    // the out sums and then overwritten with the entering pixel.
                                    val stackStart = stackPointer - config.radius + div
                                    val sir = stack[stackStart % div]
                                    routsum -= sir[0]
                                    goutsum -= sir[1]
                                    boutsum -= sir[2]
                                    // The entering index depends only on x, so it is computed once
                                    // on the first row and reused for every later row.
                                    if (yLocal == 0) {
                                        vmin[x] = min(x + config.radius + 1, wm)
                                    }
                                    p = pix[yw + vmin[x]]
                                    sir[0] = (p and 16711680) shr 16
                                    sir[1] = (p and 65280) shr 8
                                    sir[2] = p and 255
                                    rinsum += sir[0]
                                    ginsum += sir[1]
                                    binsum += sir[2]
                                    rsum += rinsum
                                    gsum += ginsum
                                    bsum += binsum
                                    // After advancing, the new centre tap moves from the in side
                                    // to the out side, keeping the two halves of the triangle
                                    // balanced.
                                    stackPointer = (stackPointer + 1) % div
                                    val sir2 = stack[stackPointer % div]
                                    routsum += sir2[0]
                                    goutsum += sir2[1]
                                    boutsum += sir2[2]
                                    rinsum -= sir2[0]
                                    ginsum -= sir2[1]
                                    binsum -= sir2[2]
                                    yi++
                                    x++
                                }
                                // yw marks the start of the current row in pix, while yi walks
                                // every pixel in order.
                                yw += w
                            }

                            // The second pass runs the same sliding window down each column,
                            // reading the horizontally blurred channels and writing final colours
                            // back into pix.
                            x = 0
                            while (x < w) {
                                rsum = 0
                                gsum = 0
                                bsum = 0
                                routsum = 0
                                goutsum = 0
                                boutsum = 0
                                rinsum = 0
                                ginsum = 0
                                binsum = 0
                                // yp starts radius rows above the top, and max(0, yp) clamps those
                                // taps to row 0. yp stops advancing once i reaches hm, so images
                                // shorter than the radius reuse their last row.
                                yp = -config.radius * w
                                i = -config.radius
                                while (i <= config.radius) {
                                    yi = max(0, yp) + x
                                    val sir = stack[i + config.radius]
                                    sir[0] = r[yi]
                                    sir[1] = g[yi]
                                    sir[2] = b[yi]
                                    val rbs = radiusPlus1 - abs(i)
                                    rsum += r[yi] * rbs
                                    gsum += g[yi] * rbs
                                    bsum += b[yi] * rbs
                                    if (i > 0) {
                                        rinsum += sir[0]
                                        ginsum += sir[1]
                                        binsum += sir[2]
                                    } else {
                                        routsum += sir[0]
                                        goutsum += sir[1]
                                        boutsum += sir[2]
                                    }
                                    if (i < hm) {
                                        yp += w
                                    }
                                    i++
                                }
                                yi = x
                                var stackPointer = config.radius
                                y = 0
                                while (y < h) {
                                    // The original alpha byte is kept and only RGB is replaced, so
                                    // transparency survives the blur.
                                    pix[yi] = (pix[yi] and 0xff000000.toInt()) or
                                            (dv[rsum] shl 16) or
                                            (dv[gsum] shl 8) or
                                            dv[bsum]
                                    rsum -= routsum
                                    gsum -= goutsum
                                    bsum -= boutsum
                                    val stackStart = stackPointer - config.radius + div
                                    val sir = stack[stackStart % div]
                                    routsum -= sir[0]
                                    goutsum -= sir[1]
                                    boutsum -= sir[2]
                                    if (x == 0) {
                                        // Here vmin holds a row offset (row times w) clamped to
                                        // the last row; it is computed while processing column 0
                                        // and reused for every other column.
                                        vmin[y] = min(y + radiusPlus1, hm) * w
                                    }
                                    p = x + vmin[y]
                                    sir[0] = r[p]
                                    sir[1] = g[p]
                                    sir[2] = b[p]
                                    rinsum += sir[0]
                                    ginsum += sir[1]
                                    binsum += sir[2]
                                    rsum += rinsum
                                    gsum += ginsum
                                    bsum += binsum
                                    stackPointer = (stackPointer + 1) % div
                                    val sir2 = stack[stackPointer]
                                    routsum += sir2[0]
                                    goutsum += sir2[1]
                                    boutsum += sir2[2]
                                    rinsum -= sir2[0]
                                    ginsum -= sir2[1]
                                    binsum -= sir2[2]
                                    yi += w
                                    y++
                                }
                                x++
                            }
                            // Writing pix back replaces the contents of the same downscaled
                            // bitmap, so finalOut and outBitmap still point to one object.
                            finalOut.setPixels(pix, 0, w, 0, 0, w, h)
                        }
                    }

                    // Scale the blurred bitmap back to the source size
                    if (config.sampling != 1) {
                        // With sampling 6 and a 4000x3000 source, the 666x500 result is stretched
                        // back to 4000x3000 with filtering. The small bitmap is then recycled, and
                        // only the scaled copy reaches the view.
                        val scaled = Bitmap.createScaledBitmap(
                            finalOut!!,
                            config.width,
                            config.height,
                            true,
                        )
                        finalOut.recycle()
                        finalOut = scaled
                    }
                    outBitmap = finalOut
                }

                imageView.setImageDrawable(BitmapDrawable(res, outBitmap))
                return Unit
            }

            else -> {
                val context = value as Context
                val filePath = request.args.filePath
                // Both callbacks share the request and context; kind 0 handles a processing result
                // and kind 1 an error.
                val onResult = LifecycleLaunchHandler(request, context, 0)
                val onError = LifecycleLaunchHandler(request, context, 1)
                // The processor is assigned before the launch below, so it is already set on the
                // request when StartProcessingCoroutine starts.
                request.processor = ToonProcessor(context, filePath, onResult, onError)
                // The launched Job is returned from invoke and is cancelled along with the
                // fragment's view lifecycle.
                return request.viewLifecycleOwner.lifecycleScope.launch(
                    block = StartProcessingCoroutine(request),
                )
            }
        }
    }
}
