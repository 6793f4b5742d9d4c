package app.flipview

import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlipImageViewTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun flipButtonMirrorsTheImageAndRemoveButtonDetachesTheSticker() {
        val parent = FrameLayout(context)
        val sticker = FlipImageView(context)
        sticker.setImageResource(android.R.drawable.ic_menu_camera)
        parent.addView(sticker)
        var removed = 0
        sticker.removeListener = ControlPanelView.RemoveListener { removed++ }

        sticker.findViewWithTag<android.view.View>("iv_flip").performClick()
        assertEquals(-180f, sticker.getMainView().rotationY)
        sticker.findViewWithTag<android.view.View>("iv_flip").performClick()
        assertEquals(0f, sticker.getMainView().rotationY)

        sticker.findViewWithTag<android.view.View>("iv_delete").performClick()
        assertNull(sticker.parent)
        assertEquals(1, removed)
        // A second click on a detached sticker does not report it again.
        sticker.findViewWithTag<android.view.View>("iv_delete").performClick()
        assertTrue(removed == 1)
    }
}
