/*
 * Robolectric tests of the paywall that SubscriptionManager shows from a ComponentActivity. setUp
 * seeds the remote-config defaults, clears any test purchase and drops the singleton before
 * tryInit, so each test starts unpaid with a newly built manager. The helpers open the VIP
 * paywall, find a button by the start of its text through a depth-first walk of the decor view,
 * and click it. Each helper then idles the main looper, so posted UI work has run before the next
 * check.
 */
package app.utils

import ads.support.RemoteConfigHelper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.ComponentActivity
import com.android.billingclient.api.Purchase
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.selnodex.Selnodex
import com.solviren.hdphotoeditor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SubscriptionManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: ComponentActivity
    /**
     * Counts the runs of the paywall callback passed to showPaywall.
     */
    private var done = 0

    @Before
    fun setUp() {
        RemoteConfigHelper.defaults = hashMapOf("subscribe_enable" to true, "subscribe_api_key" to "key",
            "perfectPicPaywall1" to "placement", "notification_time_interval" to 6L)
        Selnodex.setTestPurchase(null)
        // Nulling the singleton before getInstance keeps state from an earlier test out of this
        // one.
        SubscriptionManager.instance = null
        SubscriptionManager.getInstance().tryInit(app)
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    }

    private fun decor() = activity.window.decorView as ViewGroup

    private fun showVipPaywall() {
        SubscriptionManager.instance().showPaywall(activity, "home_vip_btn", false) { done++ }
        ShadowLooper.idleMainLooper()
    }

    /**
     * Returns null when no button matches, which is how a test sees that the paywall has gone.
     */
    private fun button(text: String): Button? = find(decor()) { it is Button && it.text.startsWith(text) } as Button?

    private fun find(v: View, match: (View) -> Boolean): View? = if (match(v)) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    private fun tap(text: String) {
        button(text)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun restoreWithoutPurchaseToastsAndCloses() {
        showVipPaywall()
        tap("Restore")
        assertEquals(app.getString(R.string.adult_content_not_restore_msg), ShadowToast.getTextOfLatestToast())
        assertNull(button("Close"))
    }

    @Test
    fun subscribeStaysUnpaidAndOnlyAPurchaseSetByTheTestMakesTheUserPremium() {
        showVipPaywall()
        tap("Subscribe")
        // With no test purchase set, Subscribe leaves the user unpaid and the paywall open.
        assertFalse(CoreSharedPreferences.getPurchaseIsActive())
        assertNotNull(button("Close"))
        Selnodex.setTestPurchase(Purchase("{}", "signature"))
        tap("Subscribe")
        assertTrue(CoreSharedPreferences.getPurchaseIsActive())
        // No looper idle follows this call, so the count is checked as it stands when showPaywall
        // returns.
        SubscriptionManager.getInstance().showPaywall(activity, "home_vip_btn", false) { done++ }
        assertEquals(1, done)
    }
}
