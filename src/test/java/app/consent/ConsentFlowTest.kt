/*
 * Tests ConsentFlow.requestConsent in its two modes. With false, the form is skipped and false is
 * reported. With true, the form is shown, and true is reported and stored.
 */
package app.consent

import androidx.activity.ComponentActivity
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConsentFlowTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Clearing the analytics events leaves only this test's consent events in the list.
        FirebaseAnalytics.getInstance(context).events.clear()
    }

    @Test
    fun splashSkipsTheFormAndSettingsShowsItAndStoresTheAnswer() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val results = ArrayList<Boolean>()
        ConsentFlow.requestConsent(activity, false) { results.add(it) }
        ConsentFlow.requestConsent(activity, true) { results.add(it) }
        assertEquals(listOf(false, true), results)
        // The first call logs only consent_done. The second logs consent_seen and then
        // consent_done.
        assertEquals(listOf("consent_done", "consent_seen", "consent_done"), FirebaseAnalytics.getInstance(context).events.map { it.first })
        // The answer is stored as the string "true" under consent_boolean in the user_consent
        // preferences.
        assertEquals("true", activity.getSharedPreferences("user_consent", 0).getString("consent_boolean", ""))
    }
}
