package app.launch

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.helper.ads.library.core.utils.CoreSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RateDialogFragmentTest {
    class Dialog : RateDialogFragment()

    private fun open(): Pair<Dialog, MutableList<Bundle>> {
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("p").setApiKey("k").build())
        CoreSharedPreferences.init(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<Bundle>()
        activity.supportFragmentManager.setFragmentResultListener("rate_dialog_result_key", activity) { _, b -> results += b }
        val dialog = Dialog()
        dialog.show(activity.supportFragmentManager, "rate")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog to results
    }

    @Test
    fun outcomeIsHandedBackWithItsTypeCodeAndTheRateDayIsStored() {
        val (dialog, results) = open()
        dialog.finishWithResult(Completed(5, true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, results.single().getInt("rate_result_type_key"))
        assertEquals(5, results.single().getInt("rate_result_rate_value"))
        assertTrue(results.single().getBoolean("rate_result_navigated_store"))
        assertTrue(CoreSharedPreferences.pref!!.getLong("RATE_LAST_OPEN_DAY", 0L) > 0L)
    }

    @Test
    fun cancellingEndsAsIdle() {
        val (dialog, results) = open()
        dialog.onCancel(dialog.requireDialog())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, results.single().getInt("rate_result_type_key"))
    }
}
