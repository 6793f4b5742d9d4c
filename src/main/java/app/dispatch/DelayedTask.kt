/*
 * Runs one deferred action chosen by an integer kind, using a target, a payload and a long that
 * serves as a timeout, a timestamp or a pass-through value depending on the branch. The secondary
 * constructors fix the kind for branches 0, 1 and 3 and place their arguments into target and
 * payload. Kinds 2, 4 and any other value come only from the primary constructor. Branch 1 reads
 * and replaces the shared SessionState.current, so the order of its steps matters.
 */
package app.dispatch

import analytics.TimedEvent
import android.content.Context
import com.applovin.impl.w4_2
import com.google.common.util.concurrent.ListenableFuture
import com.inmobi.media.f5_2
import com.inmobi.media.r_2
import com.ironsource.hm
import com.unity3d.mediation.LevelPlayAdError
import completion.Completer
import futures.FutureChain
import listeners.ListenerEvent
import player.PlayerHolder
import render.RenderListener
import sessions.Session
import sessions.SessionEvents
import sessions.SessionState
import java.util.concurrent.TimeoutException

/**
 * Runnable that performs one of several actions, selected by [kind], using a
 * captured time value ([timeoutMs]) together with [target] and [payload].
 */
class DelayedTask : Runnable {
    val kind: Int
    /**
     * Used as the timeout shown in kind 0's message and as the current time in milliseconds in
     * kind 1. Kinds 2, 3, 4 and the default branch pass it on unchanged.
     */
    val timeoutMs: Long
    val target: Any?
    val payload: Any?

    constructor(target: Any?, payload: Any?, timeoutMs: Long, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.timeoutMs = timeoutMs
    }

    /**
     * Builds kind 0 with 5000 ms. That number only appears in the timeout message, because run()
     * checks the future's state once and does not wait.
     */
    constructor(sharedSurfacesFuture: FutureChain?, callback: Completer?) : this(
        sharedSurfacesFuture,
        callback,
        5000L,
        0
    )

    /**
     * Builds kind 1. The activity name becomes target and the context becomes payload, the reverse
     * of the parameter order.
     */
    constructor(context: Context?, delayMs: Long, activityName: String?) : this(activityName, context, delayMs, 1)

    constructor(callback: hm?, delayMs: Long, listener: LevelPlayAdError?) : this(
        callback,
        listener,
        delayMs,
        3
    )

    override fun run() {
        when (kind) {
            0 -> {
                val future = target as ListenableFuture<*>
                // Only an unfinished future is acted on. The completer is failed with a
                // TimeoutException first, then the future is cancelled with interruption allowed.
                // A finished future leaves both untouched.
                if (!future.isDone) {
                    val ex =
                        TimeoutException("Cannot complete surfaceList within $timeoutMs")
                    (payload as Completer).setException(ex)
                    future.cancel(true)
                }
            }
            1 -> {
                val interval = timeoutMs
                val activityName = target as String
                val context = payload as Context?

                val lastSession = SessionState.current
                // Read before the session may be replaced below, so the gap is measured against
                // the previous session's last recorded time. A current session with a null
                // lastTime skips both timeout checks.
                val lastTime = if (lastSession != null) lastSession.lastTime as Long? else null

                if (SessionState.current == null) {
                    SessionState.current = Session(interval, null)
                    SessionEvents.onStart(
                        context,
                        activityName,
                        SessionState.applicationId
                    )
                } else if (lastTime != null) {
                    // Gap in milliseconds since the last recorded time. With the default 60 s
                    // timeout and lastTime 10000, interval 75000 gives 65000 > 60000 and starts a
                    // new session. Interval 12500 gives 2500, which only counts as an
                    // interruption.
                    val timeSinceLogged = interval - lastTime
                    val settings = com.facebook.internal.p_2.b(com.facebook.i_2.b())
                    // Session timeout in seconds, 60 when no settings are available
                    if (timeSinceLogged > (if (settings == null) 60 else settings.b) * 1000) {
                        // onEnd receives the old session, so it must run before
                        // SessionState.current is replaced below.
                        SessionEvents.onEnd(
                            activityName,
                            SessionState.current,
                            SessionState.applicationId
                        )
                        SessionEvents.onStart(
                            context,
                            activityName,
                            SessionState.applicationId
                        )
                        SessionState.current = Session(interval, null)
                    } else if (timeSinceLogged > 1000L) {
                        val session = SessionState.current
                        if (session != null) {
                            session.interruptions++
                        }
                    }
                }

                // Whichever session is current now, whether new, replaced or unchanged, gets this
                // time and is saved, so the next run measures its gap from this call.
                val updatedSession = SessionState.current
                if (updatedSession != null) {
                    updatedSession.lastTime = interval
                }
                val savedSession = SessionState.current
                if (savedSession != null) {
                    savedSession.save()
                }
            }
            // Hands the target, the thread from the payload and the long value to w4_2.a
            // unchanged.
            2 -> {
                val currentThreadInAppTracking = payload as Thread?
                w4_2.a(target as w4_2, currentThreadInAppTracking, timeoutMs)
            }
            3 -> {
                val interval = timeoutMs
                val listener = payload as LevelPlayAdError?
                hm.s(
                    target as hm,
                    interval,
                    listener
                )
            }
            // Reports a TimedEvent with the payload as output. A ListenerEvent is also queued only
            // when the payload is the very same object as the player's current video output.
            4 -> {
                val holder = target as RenderListener
                val player = (holder.owner as PlayerHolder).player
                val listener = player.analytics
                val event = listener.currentEventTime()
                val output = payload
                listener.sendEvent(event, 26, TimedEvent(event, output, timeoutMs))
                if (player.videoOutput === output) {
                    val message = ListenerEvent(28)
                    player.listeners.queueEvent(26, message)
                }
            }
            else -> {
                // Any kind outside 0 to 4 lands here, passing the context and the long value to
                // r_2.a.
                val context = payload as Context?
                val impressionsToSend = timeoutMs
                r_2.a(
                    target as f5_2,
                    context,
                    impressionsToSend
                )
            }
        }
    }
}
