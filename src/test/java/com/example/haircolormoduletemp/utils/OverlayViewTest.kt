package com.example.haircolormoduletemp.utils

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.segment2.HairColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OverlayViewTest {
    @Test
    fun processMaskTintsOnlyHairPixelsAndScalesToView() {
        val view = OverlayView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        view.layout(0, 0, 8, 8)
        // 4x4 mask: the top-left pixel and the bottom row are hair
        val mask = ByteBuffer.wrap(byteArrayOf(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1))
        val job = CoroutineScope(Dispatchers.Main).launch { view.processMask(mask, 4, 4, HairColor.RED) }
        while (!job.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }

        val overlay = view.bitmap!!
        assertEquals(8, overlay.width)
        assertEquals(HairColor.RED.color, overlay.getPixel(1, 1))
        assertEquals(0, overlay.getPixel(5, 1))
        assertEquals(HairColor.RED.color, overlay.getPixel(5, 7))
    }
}
