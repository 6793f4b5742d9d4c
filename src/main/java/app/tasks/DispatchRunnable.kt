/*
 * Runs one of several unrelated tasks, chosen by the integer kind given at construction, against
 * the object in target with the argument in payload. Each branch casts target and payload to the
 * types it needs, so a kind paired with the wrong objects fails with a ClassCastException when
 * run() is called, not when the object is built. Values 0 through 28 each select a task, and any
 * other value removes an encoded buffer from an EncoderState. Branches 0, 3, 4 and 5 do nothing
 * once FensaTixHelper reports their class as crashed, and they pass any Throwable to shieldCrash
 * under that same class.
 */
package app.tasks

import ads.applovin.HairColorLauncher
import ads.applovin.RewardedAd
import ads.core.Dispatcher
import ads.core2.RewardedAdApi
import ads.support.AdUtils
import ads.support.RateDialogLauncher
import ads.support.RemoteConfigHelper
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.LongSparseArray
import android.view.Surface
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.media3.ui.PlayerView
import app.bridge.TaggedHandler
import app.codeless.CodelessEventHandler
import app.codeless.CodelessIndexer
import app.fensatix.FensaTixHelper
import app.dispatch.ObserverRegistry
import app.dispatch.ObserverRegistryImpl
import app.dispatch.RecordingSession
import app.launch.BadRate
import app.launch.DoneBefore
import app.launch.Initial
import app.model.ConnectionPolicy
import app.model.OverlayViewModel
import app.model.PendingMessage
import app.model.PlaybackFailure
import app.model.PlaybackState
import app.model.PlayerHolder
import app.model.PlaylistTimeline
import app.model.SourceHolder
import app.task.ClientHolder
import app.task.PendingRecording
import app.task.RecordEvent
import app.task.RecordObserver
import app.task.Recorder
import app.task.RecorderImpl
import audio.AudioSourceController
import audio.AudioSourceException
import auth.AccessTokenProvider
import binding.OnboardingBackgroundPageBinding
import callbacks.ErrorConsumer
import collectionutils.CollectionUtils
import com.solviren.hdphotoeditor.onboarding.SnapcraftOnboardingActivity
import com.facebook.AccessToken
import com.facebook.i_2
import com.helper.ads.library.core.utils.CoreSharedPreferences
import dedupe.EventDedupe
import encoder.BufferProvider
import encoder.EncodedBuffer
import encoder.EncoderEvent
import encoder.EncoderState
import encoder.SurfaceReceiver
import encoding.CharsetHolder
import events.EventRelay
import galberio.ui.GalbeRioOperationKey
import fonts.FontCallback
import futures.CallbackHolder
import indexing.IndexRequestFactory
import java.util.Timer
import java.util.TimerTask
import lib.module.galberio.presentation.GalbeRioOperationActivity
import lib.module.galberio.presentation.GalbeRioPreviewFragment
import listeners.ListenerHolder
import logging.BundleUtils
import mediautil.Checks
import mediautil.CountSource
import mediautil.DeviceInfo
import playback.PlayerListener
import playback.PlayerRunnable
import playback.PlayerState
import rating.RateCallback
import runner.IndexedRunnable
import sessions.SessionCallback
import sparse.SparseArrayHelper
import sparse.SparseArrayOwner
import states.StateCodes
import store.ProductStore

/**
 * Holds no state besides the three constructor values, so running one instance again repeats the
 * same task.
 */
class DispatchRunnable(private val kind: Int, private val target: Any?, private val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Only an EditText reaches the handler, so a click on any other view type is ignored.
            0 -> { val v = target as View; val handler = payload as ClickTarget; if (!FensaTixHelper.isCrashed(ClickTarget::class.java)) { try { if (v is EditText) { handler.onEditTextClick(v) }; } catch (t: Throwable) { FensaTixHelper.shieldCrash(ClickTarget::class.java, t) } } }
            1 -> { val l = (target as CountSource).count(); (payload as ListenerHolder).onCount(l); }
            // Codes in ignoredCodes never count. A retry code puts the list at the front of the
            // recent list until retryCount reaches 5, and the next call after that clears the list
            // and resets the counter. For example, six retry calls in a row: the first five each
            // add their list and raise the count from 0 to 5, and the sixth clears everything and
            // sets the count back to 0.
            2 -> { val list = payload as List<*>; val t = target as Int; if (!CollectionUtils.contains(EventDedupe.ignoredCodes, t) && CollectionUtils.contains(EventDedupe.retryCodes, t)) { if (EventDedupe.retryCount >= 5) { EventDedupe.recent().clear(); EventDedupe.retryCount = 0 } else { EventDedupe.recent().addAll(0, list); EventDedupe.retryCount++ } } }
            // Hands the bundle and the string to an object built from the context that i_2.a()
            // returns.
            3 -> { val t = target as String; val b = payload as Bundle; if (!FensaTixHelper.isCrashed(CodelessEventHandler::class.java)) { try { val ctx = i_2.a(); com.facebook.appevents.l_2(ctx, null).d(b, t) } catch (ex: Throwable) { FensaTixHelper.shieldCrash(CodelessEventHandler::class.java, ex) } } }
            // Cancels the old timer first so that only one indexing timer runs per indexer.
            // Clearing currentChecksum means the next kind-5 run always sends its request. The
            // task runs at once and then every 1000 ms. A TimerTask can be scheduled only once, so
            // passing the same task again throws, and the inner catch logs that error.
            4 -> { val t = target as CodelessIndexer; val task = payload as TimerTask; if (!FensaTixHelper.isCrashed(CodelessIndexer::class.java)) { try { try { t.indexingTimer?.cancel(); t.currentChecksum = null; val nt = Timer(); nt.scheduleAtFixedRate(task, 0L, 1000L); t.indexingTimer = nt; } catch (ex: Exception) { Log.e(CodelessIndexer.TAG, "Error scheduling indexing job", ex) } } catch (thr: Throwable) { FensaTixHelper.shieldCrash(CodelessIndexer::class.java, thr) } } }
            // Sends the request when the MD5 of the string differs from the last stored checksum,
            // or when no digest was produced. An unchanged tree is not sent again.
            5 -> { val t = target as String; val ct = payload as CodelessIndexer; if (!FensaTixHelper.isCrashed(CodelessIndexer::class.java)) { try { val bytes = t.toByteArray(CharsetHolder.DEFAULT); val checksum = HairColorLauncher.digest("MD5", bytes); AccessToken.l; val a = AccessTokenProvider.currentToken(); if (checksum == null || checksum != ct.currentChecksum) { CodelessIndexer.TAG; ct.sendIndexRequest(IndexRequestFactory.buildIndexRequest(t, a, i_2.b()), checksum) } } catch (t2: Throwable) { FensaTixHelper.shieldCrash(CodelessIndexer::class.java, t2) } } }
            6 -> SparseArrayHelper.process(target as SparseArrayOwner, payload as LongSparseArray<*>)
            // A stored rating answers at once; otherwise the dialog shows from the start point on and then every "rate_frequency" calls.
            7 -> { val a = target as FragmentActivity; val launcher = ProductStore.rateLauncher; val cb = RateCallback(payload as Runnable); val preferences = CoreSharedPreferences; preferences.tryInit(a); val rateCount = preferences.rateCount; if (rateCount > 0) { if (rateCount > 3) { cb.onResult(DoneBefore(rateCount)) } else { cb.onResult(BadRate(rateCount)) } } else { val counts = RateDialogLauncher.showCounts; val shown = (counts["default"] ?: 0) + 1; counts["default"] = shown; val startPoint = RemoteConfigHelper.getLong("rate_frequency_start_point"); val frequency = RemoteConfigHelper.getLong("rate_frequency"); val l = shown.toLong(); val reachedStart = l >= startPoint; val onFrequency = l % frequency == 0L; if (reachedStart && (l == startPoint || onFrequency)) { launcher.show(a, cb) } else { cb.onResult(Initial.instance) } } }
            // Moves the encoder event onto the recorder's executor instead of handling it on the
            // calling thread.
            8 -> (target as RecorderImpl).executor.execute(IndexedRunnable(payload as EncoderEvent, 28))
            9 -> (target as PendingRecording).eventListener.accept(payload as RecordEvent)
            // Compares by identity, so an end signal from any session other than the active one is
            // ignored.
            10 -> { val r = target as Recorder; if ((payload as RecordingSession) === r.activeSession) { r.handleSessionEnd() } }
            // Removes the observer from both the parent's observer set and the registry's active
            // set, so neither one keeps it.
            11 -> { val b1 = target as RecordObserver; val c1: ObserverRegistry = payload as ObserverRegistryImpl; c1.parent.observers.remove(b1); c1.activeObservers.remove(b1) }
            12 -> { ((target as ClientHolder).surfaceTarget as SurfaceReceiver).onSurface(payload as Surface) }
            // Uses only the binding in payload. The standard animation settings are applied first,
            // then the view fades to full opacity with no delay.
            13 -> { val type = payload as OnboardingBackgroundPageBinding; val animator = type.fadeInView.animate(); SnapcraftOnboardingActivity.applyStandardAnimation(animator); animator.setStartDelay(0L).alpha(1.0f).start() }
            // Adds the started animator to the caller's list, so the caller keeps a reference to
            // every zoom it started.
            14 -> { val animator = (target as OnboardingBackgroundPageBinding).zoomView.animate().setStartDelay(0L).scaleX(1.0f).scaleY(1.0f); animator.start(); (payload as ArrayList<ViewPropertyAnimator>).add(animator) }
            // A null file URL fails the String cast.
            15 -> { val value = (target as GalbeRioOperationActivity).fileUrl.value as String; AdUtils.navigateTo(payload as GalbeRioPreviewFragment, GalbeRioOperationKey(value)) }
            // Each message lowers pendingUpdates by its own count, and the state is applied only
            // when the count reaches zero. For example, with 3 pending, a message carrying 2
            // leaves 1 and nothing is applied; the next message carrying 1 brings it to 0 and
            // applies its state. A reason from any message is kept until then. Going from a
            // non-empty timeline to an empty one resets the masking index to -1 and the position
            // to 0. A non-empty timeline must have exactly one child per holder. With a pending
            // reason, an unchanged period key and position means no discontinuity. Otherwise the
            // position adds the period offset when the key is not nested.
            16 -> { val t = target as ConnectionPolicy; val msg = payload as OverlayViewModel; t.pendingUpdates -= msg.updateCount; val cur = t.pendingUpdates; if (msg.hasReason) { t.pendingReason = msg.reason; t.hasPendingReason = true }; if (cur == 0) { var b = true; val e = msg.info as PlaybackState; val n = e.timeline; if (!t.currentState.timeline.isEmpty() && n.isEmpty()) { t.maskingIndex = -1; t.maskingPosition = 0L }; if (!n.isEmpty()) { val k0 = n as PlaylistTimeline; val listOf = k0.timelines.asList(); Checks.checkState(listOf.size == t.holders.size); for (i in 0 until listOf.size) { (t.holders[i] as SourceHolder).timeline = listOf[i] } }; val o: Long; if (t.hasPendingReason) { if (e.periodKey == t.currentState.periodKey && e.position == t.currentState.savedPosition) { b = false }; if (b) { if (!n.isEmpty() && !e.periodKey.isNested()) { n.getPeriod(e.periodKey.uid, t.period); o = e.position + t.period.offset } else { o = e.position } } else { o = -9223372036854775807L } } else { o = -9223372036854775807L; b = false }; t.hasPendingReason = false; t.applyUpdate(e, 1, b, t.pendingReason, o, -1, false) } }
            17 -> {
                val msg = payload as PendingMessage
                try {
                    // Takes the message's monitor once before delivering it.
                    synchronized(msg) {}
                    try {
                        // Delivers the message to its target using the message's own type and
                        // payload.
                        msg.target.handleMessage(msg.messageType, msg.messagePayload)
                    } finally {
                        // Marks the message delivered even when the handler throws.
                        msg.markDelivered(true)
                    }
                } catch (m2: PlaybackFailure) {
                    // Only PlaybackFailure is logged and then rethrown wrapped in a
                    // RuntimeException; any other throwable propagates unchanged.
                    Checks.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", m2)
                    throw RuntimeException(m2)
                }
            }
            // Every error is logged, but only an AudioSourceException reaches the primary
            // consumer.
            18 -> { val t = target as Dispatcher; val err = payload as Throwable; BundleUtils.logError("Recorder", "Error occurred after audio source started.", err); if (err is AudioSourceException) { (t.primary as ErrorConsumer).accept(err) } }
            // In state ordinals 0 and 1 the provider is replaced only when it is a different
            // object. Ordinal 2 throws, and any other state leaves everything as it is.
            19 -> { val t = target as AudioSourceController; val current = payload as BufferProvider; val state = StateCodes.ordinal(t.state); if (state == 0 || state == 1) { val currentObs = t.bufferProvider; if (currentObs != current) { t.setBufferProvider(current) } } else if (state == 2) { throw AssertionError("AudioSource is released") } }
            // Resources are released and the state moved to ordinal 3 only from ordinals 0 and 1.
            // In every case the holder completes, either with null or with the error thrown, so a
            // caller waiting on it is never left pending.
            20 -> { val cb = payload as CallbackHolder; val t = target as AudioSourceController; try { val state = StateCodes.ordinal(t.state); if (state == 0 || state == 1) { t.setBufferProvider(null); t.audioRecord.release(); t.audioStream.release(); t.cleanup(); t.moveToState(3) }; cb.set(null) } catch (err: Throwable) { cb.setException(err) } }
            // Copies the controller's current amplitude onto the recorder held as the dispatcher's
            // secondary.
            21 -> { val t = target as AudioSourceController; val d = payload as Dispatcher; (d.secondary as RecorderImpl).audioAmplitude = t.amplitude }
            22 -> { val t = target as FontCallback; val typeface = payload as Typeface; t.onTypefaceLoaded(typeface) }
            23 -> { target as EventRelay; val v = DeviceInfo.apiLevel; val s = (target.component as PlayerHolder).player.messageSession; val session = s.newSession(); s.dispatch(session, 1012, SessionCallback(session, payload as String, 23)) }
            // If the relay has no handler, the listener is not notified at all.
            24 -> { val relay = ((target as TaggedHandler).target as PlayerState).eventRelay; val handler = relay.handler as Handler?; if (handler != null) { handler.post(PlayerRunnable(relay, payload as PlayerListener, 1)) } }
            25 -> PlayerView.a(target as PlayerView, payload as Bitmap)
            // Reads the flag and clears it before calling back, so a reward is reported to the
            // callback only once. Log lines use the tag ADS_CORE_REWARDED.
            26 -> { val t = target as RewardedAdApi; val prev = (t as RewardedAd).rewarded; t.rewarded = false; val tag = "ADS_CORE".plus("_REWARDED"); Log.d(tag, "rewarded = $prev"); (payload as Function1<Boolean, Any?>).invoke(prev) }
            // Forwards the current intent's extras to the next activity, then finishes this one so
            // it leaves the back stack.
            27 -> { target as Activity; val i = Intent(target, payload as Class<*>); val extras = target.intent.extras; if (extras != null) { i.putExtras(extras) }; target.startActivity(i); target.finish() }
            // Drops the completer from the encoder's pending set.
            28 -> { (target as EncoderState).pendingCompleters.remove(payload as CallbackHolder) }
            else -> { (target as EncoderState).pendingBuffers.remove(payload as EncodedBuffer) }
        }
    }
}
