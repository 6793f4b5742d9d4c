/*
 * Runs one of many unrelated actions, picked by the integer kind, on the object held in target.
 * Each branch first casts target to the type that action needs, so a wrong pairing of kind and
 * target throws ClassCastException when run() is called. The class keeps no state of its own: all
 * state that is read or changed lives in the targets. The secondary constructor always yields kind
 * 6. Kind 1 recreates an activity, and on older API levels it can take a reflective relaunch path.
 */
package app.task

import admost.sdk.fairads.core.AFABaseWebView
import ads.core.Dispatcher
import ads.core2.SplashAdStarter
import ads.impression.ImpressionData
import ads.impression.ImpressionTracker
import android.app.Activity
import android.os.Build
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Y_2
import androidx.lifecycle.l0_2
import androidx.lifecycle.s_2
import androidx.media3.ui.PlayerView
import app.activity.ActivityCallbacks
import app.activity.ActivityRecreateHelper
import app.audio.AudioSourceController
import app.concurrent.futures.PostedAction
import app.coroutine.CoroutineHost
import app.coroutine.LaunchedBlock
import app.player.PlaybackController
import app.player.PlayerState
import app.preview.MultiTypeCallback
import app.removal.PendingRemoval
import app.removal.SessionHandle
import app.session.MessageSession
import app.session.SessionCallback
import app.session.SessionInfo
import app.state.StateCodes
import app.ui.widget.AdLoader
import app.wrapper.WrapperHolder
import com.selnodex.internal.utils.LifecycleManager
import com.selnodex.ui.internal.cache.CacheCleanupService
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.facebook.appevents.g_2
import coroutines.CoroutineBuilders
import galberio.ui2.ActivityRunnable
import futures.Completer
import kotlin.jvm.functions.Function0
import lib.module.galberio.presentation.GalbeRioLoadingFragment
import lib.module.galberio.presentation.GalbeRioOperationActivity
import logging.Logger
import photoeditor.ui.adapters.DialogHelper
import photoeditor.ui.adapters.SwitchController

class TaskRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * The secure flag is ignored, so a runnable built this way only checks that its target is a
     * Dispatcher.
     */
    constructor(dispatcher: Dispatcher, secure: Boolean) : this(dispatcher, 6)

    override fun run() {
        when (kind) {
            // The completer is completed with a null value, and it must actually be a Completer or
            // the cast throws.
            0 -> ((target as ClientHolder).completer as Completer).complete(null)
            1 -> {
                val activity = target as Activity
                // An activity that is already finishing is left alone rather than recreated.
                if (activity.isFinishing) return

                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 28) {
                    activity.recreate()
                    return
                }

                // On API 26 and 27 the activity is relaunched through its activity thread.
                val relaunchThroughThread = sdk == 26 || sdk == 27
                val relaunchMethod = ActivityRecreateHelper.relaunchMethod
                // On API 26 and 27 the reflective path needs relaunchMethod. On the other levels
                // below 28 it needs only a stop method. For example, API 25 with a null
                // relaunchMethod but a stopMethod still enters here, while API 26 with a null
                // relaunchMethod goes straight to the plain recreate at the end.
                if ((!relaunchThroughThread || relaunchMethod != null) &&
                    (ActivityRecreateHelper.stopMethod != null || ActivityRecreateHelper.legacyStopMethod != null)
                ) {
                    try {
                        val token = ActivityRecreateHelper.tokenField.get(activity)
                        val record = if (token != null) ActivityRecreateHelper.mainThreadField.get(activity) else null
                        // Both the token and the value read through mainThreadField must be
                        // non-null. Otherwise the code drops through to the plain recreate.
                        if (token != null && record != null) {
                            val app = activity.application
                            val callbacks = ActivityCallbacks(activity)
                            app.registerActivityLifecycleCallbacks(callbacks)
                            // The callbacks are registered and the first action is queued before
                            // the relaunch, so they are in place when the activity comes back.
                            ActivityRecreateHelper.mainHandler.post(PostedAction(12, callbacks, token))

                            try {
                                if (relaunchThroughThread) {
                                    // The !! cannot fail here, because the guard above admits
                                    // relaunchThroughThread only when relaunchMethod is non-null.
                                    relaunchMethod!!.invoke(record, token, null, null, 0, false, null, null, false, false)
                                } else {
                                    activity.recreate()
                                }
                            } finally {
                                // This is posted in finally, so the second action is queued even
                                // when the relaunch call throws.
                                ActivityRecreateHelper.mainHandler.post(PostedAction(13, app, callbacks))
                            }
                            return
                        }
                    } catch (ignored: Throwable) {
                    }
                }
                // Reached when reflection is unavailable, when a looked-up value is null, or when
                // anything above throws. In the last case a relaunch may already have been
                // attempted before this recreate runs.
                activity.recreate()
            }
            2 -> {
                val host = target as CoroutineHost
                CoroutineBuilders.launch(l0_2.i(host), null, null, LaunchedBlock(host, null), 3)
            }
            3 -> {
                val fragment: Fragment = target as GalbeRioLoadingFragment
                // Fragments that are not attached are skipped.
                if (fragment.isAdded) {
                    g_2.f(fragment).p()
                }
            }
            4 -> (target as GalbeRioOperationActivity).finish()
            5 -> {
                val controller = target as AudioSourceController
                // Ordinal 1 moves the controller to state 1 and then stops it. Ordinal 2 only logs
                // a warning, and any other ordinal does nothing.
                when (StateCodes.ordinal(controller.state)) {
                    1 -> {
                        controller.updateState(1)
                        controller.stopInternal()
                    }
                    2 -> Logger.warn("AudioSource", "AudioSource is released. Calling stop() is a no-op.")
                }
            }
            // Only checks that the target is a Dispatcher.
            6 -> target as Dispatcher
            7 -> {
                val controller = (target as WrapperHolder).wrapped as AudioSourceController
                controller.pendingUpdate = true
                // The pending flag is always set, but it is applied right away only in state 2. In
                // other states it is left for later.
                if (controller.state == 2) controller.applyPendingUpdate()
            }
            8 -> {
                val session = target as MessageSession
                val offset: SessionInfo = session.currentInfo()
                // The same info object is passed both to send and to the callback. The listeners
                // are released only after the send call returns.
                session.send(offset, 1028, SessionCallback(offset))
                session.listeners.release()
            }
            9 -> {
                val player = target as PlaybackController
                // The threshold is 300000 ms, which is five minutes. At 299999 nothing changes. At
                // 300000 or more the owner's state is flagged for refresh and the counter restarts
                // from zero.
                if (player.elapsedMs >= 300000L) {
                    (player.owner.state as PlayerState).refreshNeeded = true
                    player.elapsedMs = 0L
                }
            }
            // A null callback makes this branch a no-op.
            10 -> (target as ActivityRunnable).callback?.run()
            11 -> (target as SwitchController).setActive(false)
            12 -> (target as DialogHelper).dismiss()
            13 -> (target as PlayerView).invalidate()
            14 -> ((target as SplashAdStarter).action as Function0<*>).invoke()
            // Kinds 14 and 15 do exactly the same thing.
            15 -> ((target as SplashAdStarter).action as Function0<*>).invoke()
            16 -> {
                val removal = target as PendingRemoval
                // The done flag makes removal happen at most once, so a repeat run does nothing.
                // With a null listener the entry is still removed and marked done.
                if (!removal.done) {
                    removal.listener?.onRemoved(removal.item)
                    removal.owner.pending.remove(removal)
                    removal.done = true
                }
            }
            17 -> (target as SessionHandle).finish(null)
            18 -> AFABaseWebView.a(target as AFABaseWebView)
            19 -> {
                val lifecycle = target as Y_2
                // The ON_PAUSE check comes first, so it can set c before the ON_STOP check. For
                // example, with a and b both 0, ON_PAUSE and then ON_STOP are sent and d becomes
                // true. With b at 1 and c false, nothing happens.
                if (lifecycle.b == 0) {
                    lifecycle.c = true
                    lifecycle.f.f(s_2.ON_PAUSE)
                }
                if (lifecycle.a == 0 && lifecycle.c) {
                    lifecycle.f.f(s_2.ON_STOP)
                    lifecycle.d = true
                }
            }
            20 -> (target as MultiTypeCallback).notifyLoadComplete()
            21 -> {
                val entry = target as AdLoader
                (entry.listener as ImpressionTracker?)?.track(
                    entry.payload as ImpressionData,
                    entry.view as View,
                    true,
                )
            }
            // Kinds 22 to 28 each hand the target to a static helper of its own class. Any other
            // kind, including negative values and values above 28, falls to the final branch.
            22 -> LifecycleManager.a(target as LifecycleManager)
            23 -> CacheCleanupService.a(target as CacheCleanupService)
            24 -> AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity)
            25 -> MessagingServiceImpl.d(target as CommunicatorMessageImpl)
            26 -> MaxFullscreenAdImpl.i(target as MaxFullscreenAdImpl)
            27 -> MaxFullscreenAdImpl.b_2.d(target as MaxFullscreenAdImpl.b_2)
            28 -> com.applovin.impl.sdk.b_2.a(target as com.applovin.impl.sdk.b_2)
            else -> com.applovin.impl.sdk.f_2.a(target as com.applovin.impl.sdk.f_2)
        }
    }
}
