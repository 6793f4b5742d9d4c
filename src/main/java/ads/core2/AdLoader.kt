package ads.core2

import adexceptions.AdLoadRequestLimitException
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ContextThemeWrapper
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.helper.ads.library.core.utils.CoreSharedPreferences
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.log10
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import adsource.AdSource
import ads.core.AdNetworkManager
import com.library.libraryapplovin.AppLovinAdFactory
import ads.support.RevenueSupport
import adstate.AdFailed
import adstate.AdState
import aderror.AdError
import app.analytics.AnalyticsHolder
import revenue.cumulativeCpmManager

/**
 * Base for one ad format: shares one load per loader, reports states through onStateChanged and
 * throttles retries by failure count.
 */
abstract class AdLoader(val adUnitId: String) : AdSource {

    var contextRef: WeakReference<Context>? = null
    val logTag: String? by lazy { adFormat.pureName }
    var loadJob: Deferred<*>? = null
    val loadMutex = Mutex()

    var lastState: AdState? = null

    var resumeCallback: ((AdState) -> Unit)? = null
    /**
     * Every state is stored before forwarding, so a subscriber that joins later can replay it.
     */
    val onStateChanged: (AdState) -> Unit = {
        lastState = it
        resumeCallback?.invoke(it)
    }
    var autoLoad = true
    val networkHelper = lazy<AdNetworkManager> {
        AppLovinAdFactory()
    }

    abstract val adFormat: AdFormat
    abstract fun startLoad(
        activityRef: WeakReference<Activity>,
        thisContinuation: CallbackContinuation,
        callback: AdErrorCallback
    )

    fun loadForActivity(activity: Activity) {
        // Loads only when nothing was tried yet or the last attempt failed; a pending or loaded
        // state is left alone.
        if (lastState == null || lastState is AdFailed) {
            loadWithBackoff(WeakReference(activity))
        }
    }

    var failCount = 0
    var lastRetryLevel = -1
    fun loadWithBackoff(activityRef: WeakReference<Activity>) {
        // Save context when we receive an activity ref.
        if (contextRef?.get() == null) {
            val activity = activityRef.get()
            if (activity != null) {
                // The application context is kept so createThemeContext still works after the
                // activity is gone.
                contextRef = WeakReference(activity.applicationContext)
            }
        }

        // Give up early when the backoff level has not grown since the last attempt.
        if (failCount > 0) {
            // Level = ceil(5 * log10(n) + 0.01): counts 1 to 4 give levels 1 to 4, counts 5 and 6
            // also give 4 and are refused, count 7 gives 5.
            val retryLevel = ceil(log10(failCount.toDouble()) * 5 + 0.01).toInt()
            if (retryLevel <= lastRetryLevel) {
                // Refusals count as failures, so repeated calls eventually reach a higher level
                // and get through.
                failCount += 1
                val e = AdLoadRequestLimitException("Tried too much, count is $failCount")
                val result = AdFailed(e)
                onStateChanged(result)
                return
            }
            lastRetryLevel = retryLevel
        }
        // A fresh scope on the main thread for each call; the job is not tied to the activity's
        // lifecycle. It starts at once, so the load is reported pending (not the last failure)
        // before this returns.
        CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) {
            loadAndCache(this@AdLoader, activityRef, this)
        }
    }

    fun logError(message: String) {
        Log.e("ADS_CORE" + (logTag?.let { "_$it" } ?: ""), message)
    }

    fun logDebug(message: String) {
        Log.d("ADS_CORE" + (logTag?.let { "_$it" } ?: ""), message)
    }

    fun logVerbose(message: String) {
        Log.v("ADS_CORE" + (logTag?.let { "_$it" } ?: ""), message)
    }

    fun logLoadEvent(eventName: AdEvent, startTime: Long, cpm: Double? = null) {
        // Locale.ROOT keeps the lowercase event name the same in every device locale.
        val finalEventName = "${eventName.eventName}${adFormat.pureName.lowercase(Locale.ROOT)}"
        // Clamped to 0..300000 ms for DISPLAY and 0..120000 ms otherwise, so clock jumps cannot
        // give negative or huge times.
        val elapsedTime = (System.currentTimeMillis() - startTime).coerceIn(
            0L, if (eventName == AdEvent.DISPLAY) 300000L else 120000L
        )
        AnalyticsHolder.getAnalytics().a(Bundle().apply {
            putLong("time2", elapsedTime)
            if (cpm != null) putDouble("cpm", cpm)
        }, finalEventName)
        logDebug("logevent:$finalEventName elapsed time:$elapsedTime")
    }

    fun createThemeContext(activity: WeakReference<Activity>): ContextThemeWrapper? =
        activity.get() ?: contextRef?.get()?.let {
            // 128 is PackageManager.GET_META_DATA; the app theme is applied to the application
            // context.
            val applicationInfo = it.packageManager.getPackageInfo(it.packageName, 128).applicationInfo
            if (applicationInfo != null) ContextThemeWrapper(it, applicationInfo.theme) else null
        }

    fun trackRevenue(valueMicro: Double) {
        // Zero or negative values report nothing but still count a splash show.
        if (valueMicro <= 0.0) {
            if (this is SplashAdController) {
                CoreSharedPreferences.incrementFullscreenItemShowCount()
            }
            return
        }
        if ((contextRef?.get()?.applicationContext as? RevenueSupport) != null) {
            // For example, 250.0 gives a revenue of 0.25.
            val revenue = valueMicro / 1000
            if (valueMicro > 0.0) {
                AnalyticsHolder.getAnalytics().a(Bundle().apply {
                    putString("currency", "USD")
                    putDouble("value", revenue)
                }, "ad_impression")
            }
            // The limits apply to the raw value; at 100.0 or more both events are sent.
            if (valueMicro >= 5.0) {
                val event = AdjustEvent("qwlywq")
                event.setRevenue(revenue, "USD")
                Adjust.trackEvent(event)
            }
            if (valueMicro >= 100.0) {
                val event = AdjustEvent("qeqguz")
                event.setRevenue(revenue, "USD")
                Adjust.trackEvent(event)
            }
            Log.d("ADS_CORE_CUMULATIVE_CPM", "on impression $revenue")
            val manager = cumulativeCpmManager
            val onThresholdReached = { cpm: String, total: Float ->
                AnalyticsHolder.getAnalytics().a(Bundle().apply { putFloat("value", total) }, cpm)
            }
            val pref = manager.preferences
            val updatedRevenue = pref.getFloat("cumulative_revenue", 0f) + revenue.toFloat()
            pref.edit().putFloat("cumulative_revenue", updatedRevenue).apply()
            // The total is read back after the write, and thresholds are checked against that
            // value.
            val cumulativeRevenue = pref.getFloat("cumulative_revenue", 0f)
            // Thresholds that were reached and not reported yet.
            val reached = manager.thresholds.filter { (threshold, cpm) ->
                threshold <= cumulativeRevenue &&
                    pref.getStringSet("sent_revenue", emptySet())?.contains(cpm) == false
            }
            for ((_, cpm) in reached) {
                onThresholdReached(cpm, cumulativeRevenue)
                // The stored set is re-read and copied on every pass, because the set returned by
                // getStringSet must not be modified.
                val sent = pref.getStringSet("sent_revenue", emptySet())?.toMutableSet() ?: LinkedHashSet()
                sent.add(cpm)
                pref.edit().putStringSet("sent_revenue", sent).apply()
            }
        }
        // The splash show count goes up whether or not revenue was reported.
        if (this is SplashAdController) {
            CoreSharedPreferences.incrementFullscreenItemShowCount()
        }
    }
}
