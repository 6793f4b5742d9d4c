/*
 * Robolectric tests of the AdUtils entry points and helpers that screens call. When the user is
 * premium or no ad is loaded, interstitial and rewarded shows fall back to running the caller's
 * block or reporting no reward. PngShareSaver publishes a bitmap to MediaStore. The module native
 * strip fills or stays empty by network and purchase state. The first-session flag in
 * CoreSharedPreferences is also checked. setUp puts the remote config defaults and an empty
 * InterstitialAdCallback in place before each test, so the ad keys read true and the unit ids
 * resolve.
 */
package ads.support

import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.widget.LinearLayout
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import adsupport.InterstitialAdCallback
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.lib.module.transformationaging.AgingMainActivity
import com.solviren.hdphotoeditor.MainActivity
import com.solviren.hdphotoeditor.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdsJobsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // As App.onCreate sets them up.
        RemoteConfigHelper.defaults = hashMapOf("inters_enable" to true, "rewarded_enable" to true,
            "app_lovin_interstitial_id" to "inters-unit", "app_lovin_rewarded_id" to "rewarded-unit",
            "module_native_enable" to true, "app_lovin_native_banner_larger_id" to "native-banner-unit")
        RemoteConfigHelper.remoteConfig = FirebaseRemoteConfig.getInstance()
        // Firebase Remote Config gets the same map as its in-app defaults.
        RemoteConfigHelper.remoteConfig.setDefaultsAsync(RemoteConfigHelper.defaults!!)
        // This object overrides nothing, so every callback method keeps its interface default.
        AdUtils.interstitialAd = object : InterstitialAdCallback {}
    }

    @Test
    fun premiumUserContinuesWithoutAd() {
        // commit is used rather than apply, so the purchase flag is written synchronously, before
        // the activity reads it.
        CoreSharedPreferences.pref!!.edit().putBoolean(CoreSharedPreferences.PURCHASE_IS_ACTIVE, true).commit()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var ran = 0
        // With the purchase flag set, the block runs right away and exactly once, with no looper
        // idle needed before the assertion.
        AdUtils.showInterstitialOrRun(activity, activity, "inters_enable", "home_click") { ran++ }
        assertEquals(1, ran)
    }

    @Test
    fun rewardedAdWithoutAnAdReportsNoReward() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var rewarded: Boolean? = null
        // No rewarded ad has been loaded, so the callback gets false synchronously.
        AdUtils.showRewardedAd(activity, "rewarded_enable") { rewarded = it }
        assertEquals(false, rewarded)
    }

    @Test
    fun pngSaverWritesThePngToMediaStore() = runBlocking {
        testsupport.installMediaStore(context)
        // The first row inserted into the installed media store gets id 1, so the saved image's
        // content uri ends in 1.
        val expectedUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build()
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)

        // PngShareSaver is invoked as a function. The string resource names the folder under
        // Pictures, here "images".
        val result = PngShareSaver(context, bitmap, R.string.files_image_external_path)()

        assertEquals(SuccessResult(expectedUri), result)
        // published (no longer pending) as a file under Pictures/<the folder's name>
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "images").listFiles()!!.single()
        // The first four bytes are the start of the PNG file signature, so the bitmap was written
        // as PNG.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), saved.readBytes().copyOf(4))
        // There is exactly one row in the images table, so the save left no duplicate entry.
        assertEquals(1, context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.count)
    }

    @Test
    fun moduleNativeStripShowsTheStandInAdAndStaysEmptyOfflineAndForPremium() {
        // Home preloads the native banner unit and hands its keys to the module (make-me-old).
        fun stripOf(): LinearLayout {
            // Each call builds a fresh home and module, so the network and purchase state set just
            // before it apply to that round's loads.
            val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // home.configKeys travels to the module in the intent under ConfigKeys.EXTRA_KEY.
            val intent = Intent(context, AgingMainActivity::class.java).putExtra(ConfigKeys.EXTRA_KEY, home.configKeys)
            val module = Robolectric.buildActivity(AgingMainActivity::class.java, intent).setup().get()
            // Idling lets the native load finish and add its view before the strip is read.
            shadowOf(Looper.getMainLooper()).idle()
            return module.binding!!.agingNativeLayout as LinearLayout
        }
        // offline the native load fails (NO_NETWORK), as the full-screen ads'
        testsupport.setOnline(context, false)
        assertEquals(0, stripOf().childCount)
        testsupport.setOnline(context, true)
        // Once online, the strip's first child is the loaded MaxNativeAdView.
        assertTrue(stripOf().getChildAt(0) is MaxNativeAdView)

        CoreSharedPreferences.pref!!.edit().putBoolean(CoreSharedPreferences.PURCHASE_IS_ACTIVE, true).commit()
        // A premium user gets an empty strip even while online.
        assertEquals(0, stripOf().childCount)
    }

    @Test
    fun withoutAnAdTheBlockRunsAndASecondClickWithin750msIsDropped() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var ran = 0
        // The two calls come with no time passing between them. The second falls inside the 750 ms
        // window, so its block is dropped.
        AdUtils.showInterstitialWithFallback(activity, activity, "inters_enable", "home_click") { ran++ }
        AdUtils.showInterstitialWithFallback(activity, activity, "inters_enable", "home_click") { ran++ }
        shadowOf(activity.mainLooper).idle() // no ad loads: the first tap's block runs
        assertEquals(1, ran)
    }

    @Test
    fun firstSessionEndsOnTheSecondSplash() {
        // Clearing the preferences starts from a fresh install. The first splash and the main show
        // keep the first session on, and the next splash ends it.
        CoreSharedPreferences.pref!!.edit().clear().commit()
        CoreSharedPreferences.updateFirstSessionInSplash()
        CoreSharedPreferences.updateFirstSessionShowMain()
        assertTrue(CoreSharedPreferences.isFirstSession)
        CoreSharedPreferences.updateFirstSessionInSplash()
        assertEquals(false, CoreSharedPreferences.isFirstSession)
    }
}
