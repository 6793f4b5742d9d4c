/*
 * Checks PreviewInfoDialog's three controls against a HomeActions that records clicks.
 * btn_add_contact opens the gallery, linkTv opens the camera, and iv_close_icon opens neither.
 * Every tap dismisses the dialog.
 */
package app.ixvenix.args

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.solviren.hdphotoeditor.R
import actions.HomeActions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PreviewInfoDialogTest {
    @Test
    fun buttonsOpenGalleryOrCameraThenCloseAndTheIconOnlyCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val clicks = mutableListOf<String>()
        fun tap(id: Int) {
            // A new dialog is built for each tap, because each tap dismisses the one before.
            val dialog = PreviewInfoDialog()
            dialog.viewModel = object : HomeActions {
                override fun openGallery() { clicks += "gallery" }
                override fun openCamera() { clicks += "camera" }
            }
            dialog.show(activity.supportFragmentManager, "info")
            activity.supportFragmentManager.executePendingTransactions()
            dialog.requireView().findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Whichever control was tapped, no fragment tagged "info" remains after idling.
            assertNull(activity.supportFragmentManager.findFragmentByTag("info"))
        }
        tap(R.id.btn_add_contact)
        tap(R.id.linkTv)
        tap(R.id.iv_close_icon)
        assertEquals(listOf("gallery", "camera"), clicks)
    }
}
