package ads.core2

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import adstate.AdHolder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Base for splash ads that load with a timeout and show one at a time. */
abstract class SplashAdController(key: String) : AdLoader(key) {

    /* ----------  state  ---------- */
    var isShowRequested = false
    var isInterstitial = false
    var attempts = 0
    var splashJob: Job? = null

    /* ----------  hooks ---------- */
    var onPreload: (() -> Unit)? = null
    var onBeforeShow: (() -> Any?)? = null

    /** Cancels any earlier load and starts a new one; with [autoShow] set, a pause ends the wait. */
    fun loadAd(
        activity: Activity,
        owner: LifecycleOwner,
        timeoutMs: Long?,
        autoShow: Boolean,
        onComplete: (Boolean) -> Unit
    ) {
        // cancel any in-flight load
        splashJob?.cancel()

        // Each load gets a fresh flag, shared with the launch coroutine and the pause observer, so
        // no earlier load's flag is reused.
        val showFlagRef = Ref.ObjectRef<AtomicBoolean>()
        showFlagRef.element = AtomicBoolean(false)

        // The job is kept so the next loadAd or a pause can cancel it.
        splashJob = owner.lifecycleScope.launch {
            splashAdLaunchCoroutine(
                owner,
                timeoutMs,
                this@SplashAdController,
                showFlagRef,
                onComplete,
                activity
            )
        }

        // on pause, stop loading and report false once started again
        if (autoShow) {
            // One observer is added per call, and only when autoShow is set.
            owner.lifecycle.addObserver(PauseCancelObserver(owner, this, showFlagRef, onComplete))
        }
    }

    abstract fun handleLoaded(ad: Any)

    /* =====================================================================
       Presentation
       ===================================================================== */
    abstract fun presentAd(
        holder: AdHolder,
        activity: Activity,
        unitId: String?,
        dismissCb: () -> Unit
    )

    /** Shows the loaded ad, or reloads and runs [finish] right away. */
    fun showAd(activity: Activity, unitId: String?, finish: Runnable) {
        (lastState as? AdHolder)?.let { ready ->
            if (isShowing.compareAndSet(false, true)) {
                // The retry count starts over once an ad is actually presented.
                attempts = 0
                onBeforeShow?.invoke()
                presentAd(
                    ready,
                    activity,
                    unitId,
                    AdDismissCallback(this, ready, activity, finish)
                )
                return
            }
        }
        // With no ready ad, or while another ad is showing, a reload starts and finish runs
        // without waiting.
        loadForActivity(activity)
        finish.run()
    }

    /* ----------  helpers ---------- */
    abstract val timeout: Long
    companion object {
        /**
         * It lives in the companion, so it is shared by every controller and one show blocks all
         * others.
         */
        val isShowing = AtomicBoolean(false)
        var showCallback: ((@ParameterName(name = "isClose") Boolean, @ParameterName(name = "needRetry") Boolean) -> Unit)? =
            null
    }
}
