package com.example.hairbeardtemp

import android.widget.FrameLayout
import app.flipview.FlipImageView
import com.solviren.hdphotoeditor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IxveNixTempMainActivityTest {
    @Test
    fun startShowsTheFlipImageScreenUnderTheToolbar() {
        val activity = Robolectric.buildActivity(IxveNixTempMainActivity::class.java).setup().get()
        val holder = activity.findViewById<FrameLayout>(R.id.flFlipImage)
        assertTrue(holder.getChildAt(0) is FlipImageView)
        assertEquals("Hair & beard", activity.supportActionBar!!.title)
    }
}
