package ads.support

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.launch.Completed
import app.rate.RateDialog
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.helper.ads.library.core.utils.CoreSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RateDialogLauncherTest {
    @Test
    fun rateDialogHandsItsOutcomeTypeToTheCaller() {
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("p").setApiKey("k").build())
        CoreSharedPreferences.init(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = ArrayList<Int>()
        RateDialogLauncher.showRateDialog(activity) { results.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("RATE_DIALOG") as RateDialog
        dialog.finishWithResult(Completed(5, false))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(2), results)
    }
}
