/*
 * Checks the flip and delete buttons on the FlipImageView found in flFlipImage of
 * IxveNixTempMainActivity.
 */
package app.flipview

import android.widget.FrameLayout
import com.example.hairbeardtemp.IxveNixTempMainActivity
import com.solviren.hdphotoeditor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlipImageViewTest {
    @Test
    fun theHairAndBeardStickerIsFlippedAndRemovedByItsButtons() {
        val activity = Robolectric.buildActivity(IxveNixTempMainActivity::class.java).setup().get()
        val sticker = activity.findViewById<FrameLayout>(R.id.flFlipImage).getChildAt(0) as FlipImageView
        var removed = 0
        sticker.removeListener = ControlPanelView.RemoveListener { removed++ }

        sticker.findViewWithTag<android.view.View>("iv_flip").performClick()
        // Each flip click toggles the main view's rotationY between 0 and -180.
        assertEquals(-180f, sticker.getMainView().rotationY)
        sticker.findViewWithTag<android.view.View>("iv_flip").performClick()
        assertEquals(0f, sticker.getMainView().rotationY)

        sticker.findViewWithTag<android.view.View>("iv_delete").performClick()
        // Delete detaches the sticker from its parent and calls the RemoveListener.
        assertNull(sticker.parent)
        // A second click on a detached sticker does not report it again.
        sticker.findViewWithTag<android.view.View>("iv_delete").performClick()
        assertEquals(1, removed)
    }
}
