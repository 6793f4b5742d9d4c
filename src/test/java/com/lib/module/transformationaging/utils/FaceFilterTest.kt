package com.lib.module.transformationaging.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceFilterTest {
    @Test
    fun processImageAgesOnlyTheFaceRegion() {
        val photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(230, 170, 140)) }
        FaceFilter.workingBitmap = photo
        val filter = FaceFilter(RuntimeEnvironment.getApplication(), null)
        filter.faceBounds = Rect(5, 5, 15, 15)

        filter.processImage()

        val aged = filter.finalImage!!
        assertEquals(photo.getPixel(2, 2), aged.getPixel(2, 2))
        assertEquals(photo.getPixel(17, 10), aged.getPixel(17, 10))
        assertNotEquals(photo.getPixel(10, 10), aged.getPixel(10, 10))
        // the face loses colour: less spread between red and blue than before
        val before = Color.red(photo.getPixel(10, 10)) - Color.blue(photo.getPixel(10, 10))
        val after = Color.red(aged.getPixel(10, 10)) - Color.blue(aged.getPixel(10, 10))
        assert(after < before)
    }
}
