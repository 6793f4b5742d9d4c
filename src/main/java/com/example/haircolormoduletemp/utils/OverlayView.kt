/*
 * Draws a bitmap at the view's top-left corner on each draw pass. processMask fills an IntArray on
 * the default dispatcher, passes it with the mask size and this view to ScaleOverlayBitmapTask on
 * the IO dispatcher, and then calls updateOverlay on the main thread.
 */
package com.example.haircolormoduletemp.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.google.mediapipe.tasks.vision.core.RunningMode
import app.segment2.HairColor
import app.segment2.ScaleOverlayBitmapTask
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OverlayView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    var runningMode: RunningMode = RunningMode.IMAGE
    var bitmap: Bitmap? = null

    // Builds the overlay pixels off the main thread, then redraws on the main thread
    suspend fun processMask(
        byteBuffer: ByteBuffer,
        maskWidth: Int,
        maskHeight: Int,
        hairColor: HairColor,
    ) {
        // The array has one entry per byte of the buffer's capacity, whatever the buffer's
        // position or limit.
        val pixels = IntArray(byteBuffer.capacity())
        withContext(Dispatchers.Default) {
            fillPixels(pixels, byteBuffer, hairColor)
        }
        withContext(Dispatchers.IO) {
            ScaleOverlayBitmapTask(pixels, maskWidth, maskHeight, this@OverlayView).run()
        }
        withContext(Dispatchers.Main) {
            updateOverlay(this@OverlayView)
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // When bitmap is null, only the view's own content is drawn.
        bitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, null)
        }
    }
}
