/*
 * Provides static helpers that screens call to gate interstitial and rewarded ads, run work once a
 * lifecycle owner is resumed, and handle small file, permission and color tasks. Interstitial
 * requests first pass a shared 750 ms tap throttle in lastClickTime, then a purchase check, then a
 * remote-config key check, and only then reach NativeAdLoader. Each branch that shows no ad runs
 * the caller's action instead, except a throttled tap. The rewarded and interstitial paths only go
 * ahead while interstitialAd is non-null. The job helpers tag each coroutine with a context
 * element, so a new launch with the same key cancels the earlier one.
 */
package ads.support

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ViewSwitcher
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import ads.core2.AdFormat
import ads.core2.SplashAdController
import app.ads.NativeAdLoader
import adsettings.AdSettings
import app.analytics.AnalyticsHolder
import app.network.ServerConfig
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.solviren.hdphotoeditor.R
import adsupport.InterstitialAdCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import runnables.CountedRunnable
import java.io.File
import java.io.IOException
import kotlin.Result
import kotlin.coroutines.CoroutineContext

/**
 * Ad helpers every screen calls as AdUtils.x. FragmentDestroyTask and FragmentTaskBase extend it.
 */
open class AdUtils {
companion object {
/**
 * Acts as an on/off gate. The shown code checks it for null but never calls it, and while it is
 * null every ad path falls back to the caller's action or to false.
 */
var interstitialAd: InterstitialAdCallback? = null
/**
 * Holds the epoch millis of the last accepted tap. Both interstitial entry points share it, so a
 * tap on one throttles the other for 750 ms.
 */
var lastClickTime: Long = 0L
val uniqueJobScope = UniqueJobScope()
@JvmStatic
fun getProviderAuthority(context: Context): String = "${context.packageName}.provider"

/**
 * The block supplies a context element, whose key names the job, and the action to run. Active
 * children of the activity's lifecycle job that carry an element with that key are cancelled
 * before the new job starts, so a repeated call replaces the earlier job instead of stacking it.
 */
@JvmStatic
fun launchCancellingPrevious(
    activity: ComponentActivity,
    block: (UniqueJobScope) -> Pair<CoroutineContext.Element, suspend (ComponentActivity) -> Unit>
) {
    val pair = block(uniqueJobScope)
    // Only the element's key is matched, so two different elements with the same key still count
    // as the same job.
    val key = pair.first.key
    // cancel running children of this scope that carry the same context key
    activity.lifecycleScope.coroutineContext[Job]?.children?.forEach { child ->
        if (child is CoroutineScope && child.coroutineContext[key] != null && child.isActive) {
            child.cancel(null)
        }
    }
    // The element goes into the new job's context so that a later call can find it by key and
    // cancel it.
    activity.lifecycleScope.launch(pair.first) {
        pair.second(activity)
    }
}

/**
 * Starts the ad job that block builds from BannerFactory: a pair of the job's key element and the
 * load action it runs on the activity. A running job of this activity with the same key is
 * cancelled first, as in launchCancellingPrevious.
 */
@JvmStatic
fun launchUniqueCoroutine(activity: ComponentActivity, block: (Any?) -> Any?) {
    // At run time only the Pair type is checked. A wrong first or second element fails later, at
    // the point where it is used.
    @Suppress("UNCHECKED_CAST")
    val pair = block(BannerFactory) as Pair<CoroutineContext.Element, (Activity) -> Any?>
    // Wraps the plain function as a suspend lambda so it fits launchCancellingPrevious; the
    // function's return value is dropped.
    val action: suspend (ComponentActivity) -> Unit = { pair.second(it) }
    launchCancellingPrevious(activity) { Pair(pair.first, action) }
}

/** The same job start as launchUniqueCoroutine, for a screen's banner or native callback. */
@JvmStatic
fun setEventCallback(activity: ComponentActivity, block: (Any?) -> Any?) = launchUniqueCoroutine(activity, block)

@JvmStatic
fun attach(activity: ComponentActivity, block: (Any?) -> Any?) = launchUniqueCoroutine(activity, block)

/**
 * Starts loading the rewarded ad for the key; block hears whether a load was requested (false
 * without an interstitial owner, or when the key or ad unit is off).
 */
@JvmStatic
fun loadRewarded(activity: ComponentActivity, key: String?, block: (Boolean) -> Any) {
    // A rewarded loader is built only while interstitialAd is set; otherwise the caller hears
    // false at once.
    val rewardedAd = if (interstitialAd != null) NativeAdLoader("app_lovin_rewarded_id") else null
    if (rewardedAd != null) {
        rewardedAd.loadRewarded(activity, activity, key) { block(it) }
    } else {
        block(false)
    }
}

/** Runs block once the activity is resumed, as onAdsReady. */
@JvmStatic
fun writeApplicationOnResumeAds(activity: FragmentActivity, block: () -> Unit) = onAdsReady(activity, block)

/**
 * Shows or hides (a View visibility) the screen's progress overlay, the layout included with id
 * progressLayout, while the screen works.
 */
@JvmStatic
fun showBannerSplash(activity: Activity, visibility: Int) {
    // findViewById returns null when the layout has no progressLayout view, and setting visibility
    // on that null throws.
    activity.findViewById<View>(R.id.progressLayout).visibility = visibility
}

@JvmStatic
fun isActivityAlive(activity: FragmentActivity?): Boolean {
    // Null counts as not alive. A finishing activity that is not yet destroyed still counts as
    // alive.
    return activity != null && !activity.isDestroyed
}

/**
 * Runs block (a banner reveal) once the activity is resumed, when its ads have been set up.
 */
@JvmStatic
fun onAdsReady(activity: FragmentActivity, block: () -> Unit) {
    // withResumed suspends until the lifecycle is RESUMED, or runs block at once if it already is.
    // The launch is cancelled when the activity is destroyed, so block may never run.
    activity.lifecycleScope.launch { activity.withResumed { block() } }
}

@JvmStatic
fun observeInFragment(fragment: Fragment, destination: NavDirections) {
    fragment.lifecycleScope.launch {
        fragment.withResumed {
            // Navigating only while resumed keeps navigation from starting in a stopped fragment.
            // The pending launch ends with the fragment's lifecycle.
            fragment.findNavController().navigate(destination)
        }
    }
}

@JvmStatic
fun launchInFragment(fragment: Fragment, data: Any?, block: (Any?) -> Unit) {
    fragment.lifecycleScope.launch {
        fragment.withResumed {
            block(data)
        }
    }
}

@JvmStatic
fun showNextIfDifferent(switcher: ViewSwitcher, view: View?) {
    // A ViewSwitcher holds at most two children, so when view is the hidden one, showNext brings
    // it to the front.
    if (view != null && switcher.currentView != view) {
        switcher.showNext()
    }
}

/**
 * The infix and binds tighter than !=, so this tests only the FLAG_DEBUGGABLE bit of the app
 * flags.
 */
@JvmStatic
fun isDebuggable(context: Context): Boolean =
    context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

@JvmStatic
suspend fun copyFile(source: File, destination: File): Result<Boolean> = withContext(Dispatchers.IO) {
    // copyRecursively also copies directory trees, and overwrite lets an existing destination be
    // replaced. An IOException comes back as a failed Result instead of being thrown.
    runCatching { source.copyRecursively(destination, overwrite = true) }
}

@JvmStatic
fun hasPermission(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(
        context,
        permission
    ) == PackageManager.PERMISSION_GRANTED

@JvmStatic
fun ensureFileExists(file: File) {
    if (file.exists()) {
        if (file.isDirectory) {
            // An existing regular file is left as it is; only a directory at the path is an error.
            throw IOException("The file path points to an existing directory, not a file.")
        }
    } else {
        val parent = file.parentFile
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is ignored. If it fails, createNewFile below throws IOException
            // because the parent is missing.
            parent.mkdirs()
        }
        file.createNewFile()
    }
}

@JvmStatic
fun getOrCreateDirectory(baseDir: File, name: String): File {
    return File(baseDir, name).also { directory ->
        if (!directory.exists()) {
            // mkdir creates only the last level, so baseDir must already exist. Its result is not
            // checked, and the File is returned either way.
            directory.mkdir()
        }
    }
}

@JvmStatic
fun showInterstitialFromActivity(
    activity: ComponentActivity,
    key: String?,
    source: String?,
    block: Runnable
) {
    // The activity itself serves as the lifecycle owner.
    showInterstitialWithFallback(activity, activity, key, source, block)
}

@JvmStatic
fun showInterstitialFromFragment(fragment: Fragment, key: String?, source: String?, block: Runnable) {
    // A detached fragment, or one whose activity is destroyed, drops the request without running
    // block.
    fragment.activity?.let {
        if (isActivityAlive(it)) {
            // viewLifecycleOwner throws IllegalStateException when the fragment has no view, so
            // call this only while the view exists.
            showInterstitialWithFallback(it, fragment.viewLifecycleOwner, key, source, block)
        }
    }
}

@JvmStatic
fun showInterstitialOrRunFromFragment(fragment: Fragment, key: String?, source: String, block: Runnable) {
    fragment.activity?.let {
        if (isActivityAlive(it)) {
            showInterstitialOrRun(it, fragment.viewLifecycleOwner, key, source, block)
        }
    }
}

/**
 * Returns true when the stored purchase flag is set. Every interstitial path then runs the
 * caller's action without an ad.
 */
@JvmStatic
fun isPurchaseActive(context: Context): Boolean {
    CoreSharedPreferences.tryInit(context)
    val purchaseIsActive = CoreSharedPreferences.purchaseIsActive
    if (purchaseIsActive) {
        Log.d("ADS_CORE_CALLBACK", "not handled cause is Purchase active")
    }
    return purchaseIsActive
}

@JvmStatic
fun showInterstitialOrRun(
    activity: Activity,
    lifecycleOwner: LifecycleOwner,
    key: String?,
    source: String,
    block: Runnable
) {
    // prevent dual click
    val elapsedTime = System.currentTimeMillis()
    val diff = elapsedTime - lastClickTime
    // A tap within 750 ms of the last accepted tap is dropped entirely and block does not run.
    // Example: with taps at 1000 and 1500 ms, the second is dropped (diff 500) and lastClickTime
    // stays 1000, so a tap at 1800 passes (diff 800).
    if (diff < 750) {
        Log.d("ADS_CORE_SAFE_CLICK_LISTENER", "too many call. Request blocked by library")
        return
    }
    // Only accepted taps move the timestamp, so a burst of rapid taps cannot keep extending the
    // block.
    lastClickTime = elapsedTime

    if (isPurchaseActive(activity)) {
        AnalyticsHolder.getAnalytics().a(bundleOf("from" to "callback_listener", "tag" to source, "is_premium" to true), "menu_click")
        block.run()
        return
    }

    if (isAdKeyValid(key)) {
        Log.d("ADS_CORE_CALLBACK", "showInterstitial Send to Observer with $source tag")
        if (interstitialAd != null) {
            Log.d("ADS_CORE_CALLBACK", "showInterstitial observer not handled, showing default function with $source tag")
            if (interstitialAd != null) {
                val adLoader = NativeAdLoader("app_lovin_interstitial_id")
                // block is handed to the loader and is not run here.
                adLoader.show(activity, key, source, block)
            }
        } else {
            block.run()
        }
    } else {
        block.run()
    }
}

/**
 * Null means no ad was asked for. A key shorter than three characters is rejected with an error
 * log before any remote lookup; otherwise the remote boolean for that key decides. Example: "ab"
 * gives false without a lookup.
 */
@JvmStatic
fun isAdKeyValid(key: String?): Boolean {
    if (key == null) return false

    if (key.length < 3) {
        Log.e("ADS_CORE_CALLBACK", "Ad enable key is not valid key: $key")
        return false
    } else if (!RemoteConfigHelper.getBoolean(key)){
        Log.e("ADS_CORE_CALLBACK", "Ad is not showing cause $key is false")
        return false
    }
    return true
}

@JvmStatic
fun showInterstitialWithFallback(
    activity: Activity,
    lifecycleOwner: LifecycleOwner,
    key: String?,
    source: String?,
    block: Runnable
) {
    val adSettings = AdSettings.getInstance()
    // The wrapping is chosen before the throttle check, so it also applies to the premium path and
    // the invalid-key path.
    val callbackAction: Runnable = if (adSettings.isReady && adSettings.isEnabled)
        CountedRunnable(block, 1) else block

    // prevent dual click
    val elapsedTime = System.currentTimeMillis()
    val diff = elapsedTime - lastClickTime
    // Uses the same 750 ms tap gate, and the same lastClickTime, as showInterstitialOrRun.
    if (diff < 750) {
        Log.d("ADS_CORE_SAFE_CLICK_LISTENER", "too many call. Request blocked by library")
        return
    }
    lastClickTime = elapsedTime

    if (isPurchaseActive(activity)) {
        AnalyticsHolder.getAnalytics().a(bundleOf("from" to "callback_listener", "tag" to source, "is_premium" to true), "menu_click")
        callbackAction.run()
        return
    }

    if (isAdKeyValid(key)) {
        Log.d("ADS_CORE_CALLBACK", "showInterstitial Send to Observer with ${(if (source == null) "" else "$source tag")}")
        if (interstitialAd != null) {
            Log.d("ADS_CORE_CALLBACK", "showInterstitial observer not handled, showing default function with ${(if (source == null) "" else "$source tag")}")
            if (interstitialAd != null) {
                val adLoader = NativeAdLoader("app_lovin_interstitial_id")
                // This is a second 750 ms gate on lastInterstitialTime, separate from the tap
                // gate, and it counts only requests that reach the loader. A request blocked here
                // returns without running the action.
                val elapsedTime = System.currentTimeMillis()
                val diff = elapsedTime - lastInterstitialTime
                if (diff < 750) {
                    Log.d("ADS_CORE_SAFE_CLICK", "too many call. Request blocked by library")
                    return
                }
                lastInterstitialTime = elapsedTime

                // When load returns null, this method neither shows an ad nor runs the action
                // itself.
                adLoader.load(activity, key, source, callbackAction)?.let {
                    // The result must be a SplashAdController; any other type throws
                    // ClassCastException.
                    val holder = (it as SplashAdController)
                    holder.loadForActivity(activity)
                    // attempts counts show requests on this controller and is compared with the
                    // loader's frequency below.
                    holder.attempts++
                    val frequencyCount = holder.attempts
                    if (holder.adFormat == AdFormat.INTERSTITIAL) {
                        AnalyticsHolder.getAnalytics().a(
                            bundleOf(
                                "from" to "interstitial",
                                "tag" to source,
                                "frequency" to adLoader.frequency,
                                "frequency_counter" to frequencyCount,
                                "ad_state" to holder.lastState?.stateName(),
                                "is_premium" to false,
                                "is_enable" to true,
                                "is_ad_unit_valid" to true
                            ),
                            "menu_click"
                        )
                    }
                    // Requests before the frequency is reached only run the action; once attempts
                    // reaches the frequency, an ad is shown with the action. Example: with
                    // frequency 3 and the same controller returned each time, attempts 1 and 2 run
                    // the plain action and attempt 3 shows the ad.
                    if (adLoader.frequency > holder.attempts) {
                        callbackAction.run()
                        holder.logDebug("Tried show ad but frequency limit is ${adLoader.frequency} but show request count ${holder.attempts}")
                    } else
                        holder.showAd(activity, source, callbackAction)
                }
            }
        } else {
            callbackAction.run()
        }
    } else {
        // An invalid or disabled key skips the ad but still runs the action.
        AnalyticsHolder.getAnalytics().a(bundleOf("from" to "callback_listener", "tag" to source, "is_premium" to false, "is_enable" to false), "menu_click")
        callbackAction.run()
    }
}

/**
 * Holds the time of the last request that got past the inner gate in showInterstitialWithFallback.
 */
var lastInterstitialTime: Long = 0L

@JvmStatic
fun getInterstitialIfEnabled(key: String?): NativeAdLoader? {
    if (isAdKeyValid(key) && interstitialAd != null) {
        return NativeAdLoader("app_lovin_rewarded_id")
    }
    return null
}

@JvmStatic
fun showAdIfNotPurchased(fragment: Fragment, key: String?, block: (Boolean) -> Unit) {
    // A premium user counts as rewarded at once, so block(true) runs without an ad. Unlike
    // isPurchaseActive, this reads the flag without tryInit.
    if (CoreSharedPreferences.purchaseIsActive) {
        block(true)
        return
    }
    fragment.activity?.let {
        if (isActivityAlive(it)) {
            // The rewarded flow needs the application to be an AdApplication; any other
            // application yields false. A null key becomes an empty string.
            val adApplication = it.application as? AdApplication
            if (adApplication != null) {
                adApplication.showRewardedAd(it, key.orEmpty(), block)
            } else {
                block(false)
            }
            return
        }
    }
    // Reached when the fragment has no activity or its activity is destroyed.
    block(false)
}

@JvmStatic
fun showRewardedAd(activity: ComponentActivity, key: String?, block: (Boolean) -> Unit) {
    // As in loadRewarded, nothing is shown unless interstitialAd is set.
    val rewardedAd = if (interstitialAd != null) NativeAdLoader("app_lovin_rewarded_id") else null
    if (rewardedAd != null) {
        rewardedAd.showRewarded(activity, activity, key, block)
    } else {
        block(false)
    }
}

@JvmStatic
fun openUriStream(context: Context, uri: Uri) = runCatching {
    context.contentResolver.openInputStream(uri)
}

@JvmStatic
fun parseColorOrNull(key: String?): Int? {
    return try {
        // A null key, a missing value or a string that Color.parseColor cannot read all end up as
        // null, because the exception is caught.
        Color.parseColor(RemoteConfigHelper.getString(key!!))
    } catch (e: Exception) {
        null
    }
}

/**
 * The face-swap server's base URL. The shipped value is hidden in an encoded table that is not
 * decoded here; the backend setting (ServerConfig) names the server, by default this machine.
 */
@JvmStatic
fun decryptConstant(): String = System.getProperty(ServerConfig.PROPERTY) ?: "http://127.0.0.1:8080/"
}
}
