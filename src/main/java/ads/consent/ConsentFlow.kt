/*
 * Serves three unrelated callback roles from one object: a consent-info update listener, a
 * task-failure handler and an l_2 track-list builder. Its four fields are typed Any and cast
 * differently by each entry point, so the constructor arguments must match the role being used.
 * The consent path either lets ads proceed at once or loads a consent form. The failure path
 * completes a TaskCompletionSource, sometimes after a bounded wait on a worker thread.
 */
package ads.consent

import ads.core.Dispatcher
import app.ads.ConsentFormHandler
import app.analytics.AnalyticsHolder
import app.bridge.TaskRunnable
import app.tasks.TaskCallback
import android.app.Activity
import android.util.Log
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.common.collect.ImmutableList
import crashlytics.TaskResult
import crashlytics.Workers
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import M2.U_2
import k3.d_2
import k3.e_2
import k3.i_2
import k3.l_2
import k3.o_2

class ConsentFlow : TaskCallback, ConsentInformation.OnConsentInfoUpdateSuccessListener, l_2 {

    /**
     * A wrong pairing of field values and entry point fails with ClassCastException at the cast,
     * not at construction.
     */
    val consentInfo: Any
    val formRequired: Boolean
    val target: Any
    val callback: Any


    /**
     * Constructor for the consent-update role; the callback receives false when no form is needed.
     */
    constructor(consentInfo: ConsentInformation, formRequired: Boolean, activity: Activity, callback: (Boolean) -> Unit) {
        this.consentInfo = consentInfo
        this.formRequired = formRequired
        this.target = activity
        this.callback = callback
    }

    constructor(consentInfo: Any, formRequired: Boolean, target: Any, callback: Any) {
        this.consentInfo = consentInfo
        this.target = target
        this.formRequired = formRequired
        this.callback = callback
    }

    /**
     * Requires callback to be an IntArray, target an i_2 and consentInfo an o_2. The method adds
     * one e_2 for each i from 0 until group.a, so trackIndices needs at least group.a entries. All
     * entries share a single d_2, and a group.a of 0 yields an empty list.
     */
    override fun g(index: Int, group: U_2, trackIndices: IntArray): ImmutableList<e_2> {
        val consentPolicy = consentInfo as o_2
        val mediaTracks = d_2(consentPolicy)
        val rendererSupport = (callback as IntArray)[index]
        val builder = ImmutableList.builder<e_2>()
        for (i in 0 until group.a) {
            val parameters = target as i_2
            builder.add(
                e_2(
                    index,
                    group,
                    i,
                    parameters,
                    trackIndices.get(i),
                    formRequired,
                    mediaTracks,
                    rendererSupport
                )
            )
        }
        return builder.build()
    }

    override fun onFailure(e: Exception?) {
        val counter = this.consentInfo as ClickCounter
        val taskSource = this.target as TaskCompletionSource<TaskResult>
        // A non-null exception is forwarded as is. trySet calls do not throw if the source is
        // already complete.
        if (e != null) {
            taskSource.trySetException(e)
        } else {
            if (this.formRequired) {
                // The await returns when the count reaches zero or the time runs out, and the
                // result is set in either case.
                val cdl = CountDownLatch(1)
                Thread(TaskRunnable(25, counter, cdl)).start()
                val timeout: Long = 2
                val unit = TimeUnit.SECONDS
                val ms = Workers.executor
                var interrupted = false
                // Wait up to the timeout for the worker, restoring the interrupt flag afterwards.
                try {
                    var remainingNanos = unit.toNanos(timeout)
                    val end = System.nanoTime() + remainingNanos
                    while (true) {
                        try {
                            cdl.await(remainingNanos, TimeUnit.NANOSECONDS)
                            break
                        } catch (ex: InterruptedException) {
                            interrupted = true
                            // The remaining time is recomputed from a fixed deadline, so repeated
                            // interrupts never stretch the total wait past 2 seconds. A negative
                            // remainder makes await return at once.
                            remainingNanos = end - System.nanoTime()
                        }
                    }
                } finally {
                    if (interrupted) {
                        // The interrupt is swallowed during the wait and re-raised here so the
                        // caller can still observe it.
                        Thread.currentThread().interrupt()
                    }
                }
            }
            taskSource.trySetResult(
                callback as TaskResult
            )
        }
    }

    override fun onConsentInfoUpdateSuccess() {
        val i = consentInfo as ConsentInformation
        // Status 0 is UMP's UNKNOWN; it is logged, and the flow then continues normally.
        if (i.consentStatus == 0) {
            AnalyticsHolder.getAnalytics().logEvent(null, "consent_unknown")
        }
        val mediaFormat = formRequired
        val callback = this.callback as (Boolean) -> Unit

        // The form is skipped only when it is not forced and the status is not REQUIRED. With
        // formRequired true, the form always loads.
        if (!mediaFormat && i.consentStatus != ConsentInformation.ConsentStatus.REQUIRED) {
            Log.d("ADS_CORE" + "_" + "CONSENT", "not required to show")
            AnalyticsHolder.getAnalytics().logEvent(null, "consent_done")
            Dispatcher.getInstance().getPrimary().canRequestAds(true)
            callback(false)
        } else {
            val activity = target as Activity
            // Success and failure listeners get the same activity, flag and callback, and this
            // method never invokes the callback itself on this path.
            UserMessagingPlatform.loadConsentForm(
                activity,
                ConsentFormHandler(
                    activity,
                    mediaFormat,
                    callback
                ),
                ConsentFormHandler(
                    mediaFormat,
                    activity,
                    callback
                )
            )
        }
    }
}
