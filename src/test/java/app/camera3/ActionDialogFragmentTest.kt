/*
 * Checks ActionDialogFragment's two controls. R.id.textView runs the Presenter callback and
 * dismisses the dialog, while R.id.imageView only dismisses it.
 */
package app.camera3

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.solviren.hdphotoeditor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActionDialogFragmentTest {
    @Test
    fun retryRunsTheCallbackAndCloseOnlyDismisses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var retries = 0
        fun show() = ActionDialogFragment().also {
            it.callback = Presenter { retries++ }
            it.show(activity.supportFragmentManager, "denied")
            // executePendingTransactions creates the dialog's view so that requireView can return
            // it.
            activity.supportFragmentManager.executePendingTransactions()
        }

        show().requireView().findViewById<android.view.View>(R.id.textView).performClick()
        // Idling runs the dismissal, after which the "denied" tag no longer finds a fragment.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, retries)
        assertNull(activity.supportFragmentManager.findFragmentByTag("denied"))

        show().requireView().findViewById<android.view.View>(R.id.imageView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The retry count stays at 1, so closing does not invoke the callback.
        assertEquals(1, retries)
        assertNull(activity.supportFragmentManager.findFragmentByTag("denied"))
    }
}
