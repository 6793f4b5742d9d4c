/*
 * Checks that cancelling the rate dialog reports 0 to RateDialogLauncher's callback, once.
 */
package app.launch

import ads.support.RateDialogLauncher
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.rate.RateDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RateDialogFragmentTest {
    @Test
    fun cancellingEndsAsIdle() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = ArrayList<Int>()
        RateDialogLauncher.showRateDialog(activity) { results.add(it) }
        // Idling runs the fragment transaction so the dialog can be found by its RATE_DIALOG tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("RATE_DIALOG") as RateDialog
        // Calls onCancel directly, with the fragment's own dialog.
        dialog.onCancel(dialog.requireDialog())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(0), results)
    }
}
