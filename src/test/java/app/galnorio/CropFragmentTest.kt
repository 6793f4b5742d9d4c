package app.galnorio

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import image.match.MatchResult
import mask.MaskData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropFragmentTest {
    /** The object remover's crop dialog: a ratio button fixes the crop window, done hands the crop back and closes. */
    @Test
    fun ratioButtonsAndDoneHandTheCropBack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<MatchResult>()
        val dialog = CropFragment().apply {
            savedState = MatchResult(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888), MaskData(Rect(100, 100, 500, 400), 0))
            bindingInflater2 = { results += it as MatchResult }
        }
        dialog.show(activity.supportFragmentManager, "crop")
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        val b = dialog.binding!!
        assertEquals(Rect(100, 100, 500, 400), b.cropImageView.cropRect)

        b.photoCropperCheckA169.performClick()
        assertTrue(b.cropImageView.isFixAspectRatio)
        assertEquals(16 to 9, b.cropImageView.aspectRatio.let { it.first to it.second })
        b.photoCropperCheckA11.performClick()
        assertEquals(1 to 1, b.cropImageView.aspectRatio.let { it.first to it.second })
        b.photoCropperCheckAll.performClick()
        assertFalse(b.cropImageView.isFixAspectRatio)

        b.doneButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val crop = results.single()
        assertEquals(crop.point.cropRect!!.width(), crop.bitmap.width)
        assertNull(activity.supportFragmentManager.findFragmentByTag("crop"))
    }
}
