package com.lib.module.transformationaging.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import callbacks.AgingCallback

/**
 * The make-me-old canvas: shows the working photo and, once processImage has run, the aged one.
 * The photo is shared through the companion (set by the image load listener); faceBounds is the
 * detected face, the only region the filter touches.
 */
class FaceFilter(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var faceBounds: Rect? = null
    var finalImage: Bitmap? = null
    private var faceDetectionListener: AgingCallback? = null

    fun setFaceDetectionListener(listener: AgingCallback) {
        faceDetectionListener = listener
    }

    /**
     * Ages the face region of the working photo: the skin loses colour, turns a little yellow and
     * darker, and gets faint wrinkle lines. Pixels outside faceBounds are copied unchanged; without
     * a face the result is the photo itself.
     */
    fun processImage() {
        val src = workingBitmap ?: return
        val out = src.copy(Bitmap.Config.ARGB_8888, true)
        val face = Rect(faceBounds ?: Rect())
        if (face.intersect(0, 0, out.width, out.height)) {
            val w = face.width()
            val row = IntArray(w)
            for (y in face.top until face.bottom) {
                out.getPixels(row, 0, w, face.left, y, w, 1)
                val wrinkle = if ((y - face.top) % 6 == 0) 0.85f else 1f
                for (x in 0 until w) {
                    val c = row[x]
                    val grey = (Color.red(c) * 0.3f + Color.green(c) * 0.59f + Color.blue(c) * 0.11f)
                    val r = (grey * 0.7f + Color.red(c) * 0.3f) * 0.9f * wrinkle
                    val g = (grey * 0.7f + Color.green(c) * 0.3f) * 0.85f * wrinkle
                    val b = (grey * 0.7f + Color.blue(c) * 0.3f) * 0.7f * wrinkle
                    row[x] = Color.argb(Color.alpha(c), r.toInt(), g.toInt(), b.toInt())
                }
                out.setPixels(row, 0, w, face.left, y, w, 1)
            }
        }
        finalImage = out
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val image = finalImage ?: workingBitmap ?: return
        val scale = minOf(width / image.width.toFloat(), height / image.height.toFloat())
        val left = (width - image.width * scale) / 2f
        val top = (height - image.height * scale) / 2f
        canvas.drawBitmap(image, null, RectF(left, top, left + image.width * scale, top + image.height * scale), null)
    }

    companion object {
        @JvmStatic
        var sourceBitmap: Bitmap? = null

        @JvmStatic
        var workingBitmap: Bitmap? = null

        /** The face photo the overlay marks are cut from. */
        @JvmStatic
        val w: Bitmap
            get() = workingBitmap!!
    }
}
