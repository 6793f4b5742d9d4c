/*
 * Executes one deferred action chosen by an integer kind from 29 numbered cases plus a default.
 * Each case casts the stored target, first and second values to whatever it needs, so a kind
 * paired with the wrong objects fails with a cast exception when run. The four constructors differ
 * in parameter order, and one of them always builds kind 17. Several cases hand work to other
 * types: kind 0 posts a DelayedTask to an executor, kind 19 records an observer in an
 * ObserverRegistry, and kinds 14 and 15 query billing through reflection proxies guarded by
 * CrashGuard.
 */
package app.dispatch

import admost.sdk.fairads.core.AFAAPIRequest
import analytics.AnalyticsCollector
import analytics.QueueTracker
import analytics.SurfaceControlCompat
import android.app.Activity
import android.content.Intent
import android.util.Pair
import android.view.SurfaceView
import androidx.fragment.app.FragmentActivity
import app.collage2.CollageFragment
import audio.AudioPipeline
import audio.AudioSource
import base.Checks
import billing.BillingBridge
import billing.LegacyBillingBridge
import billing.ListenerInvocationHandler
import billing.ProductType
import billing.ReflectionUtils
import callbacks.AudioSourceCallback
import com.selnodex.ui.internal.cache.SingleMediaHandler
import com.applovin.impl.a1_2
import com.applovin.impl.d5_2
import com.applovin.impl.g4_2
import com.applovin.impl.l2_2
import com.applovin.impl.q4_2
import com.applovin.impl.r4_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.google.common.collect.ImmutableList
import com.helper.ads.library.core.utils.ConfigKeys
import compat.SyncGroups
import completion.Completer
import core.BranchState
import core.ProcessingContext
import dispatchers.EventInvoker
import encoder.CallbackTask
import encoder.EncodeException
import encoder.EncoderCallback
import encoder.EncoderImpl
import encoder.EncoderInput
import encoder.ObserverNotifier
import encoder.ObserverRegistry
import encoder.SurfaceInput
import entries.EntryHandler
import events.ListenerWrapper
import executors.SequentialExecutor
import futures.FutureChain
import launch.LaunchIntents
import loading.LoadErrorListener
import loading.LoadEventContext
import logging.Logs
import media.MediaState
import net.HttpCall
import net.HttpCallback
import net.HttpResponse
import net.PurchaseInvocationHandler
import observables.LiveDataHolder
import observables.ObserverCallback
import player.DecoderInfo
import player.PlaybackHandler
import player.PlayerCallbacks
import player.PlayerHolder
import player.PlayerImpl
import safety.CrashGuard
import source.PeriodId
import tasks.SimpleTask
import threading.ThreadChecks
import util.StateOrdinals
import video.SurfaceSyncer
import video.TransactionFactory
import wrappers.CallHolder
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import lib.module.collagemodule.FilterCollageActivity

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on the captured [target], [first] and [second] values.
 */
class TaskRunnable : Runnable {

    /**
     * Fields are copied to locals once; every branch reads only these three values and the kind.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val typedTarget = target
        val typedArg1 = second
        val typedArg0 = first
        when (kind) {
            0 -> {
                // The forwarder is a kind 0 DelayedTask, so whenever the executor runs it, an
                // unfinished future is failed with a timeout and cancelled.
                val callback = typedArg1 as Completer?
                val futureToObserve = typedArg0 as FutureChain?
                val forwarder = DelayedTask(futureToObserve, callback)
                (typedTarget as Executor).execute(forwarder)
            }
            1 -> {
                val liveData: androidx.lifecycle.N_2 =
                    (typedTarget as LiveDataHolder).liveData as androidx.lifecycle.P_2
                // i is called only with a non-null first value, while f is always called with
                // second, even when it is null.
                if (typedArg0 != null) {
                    liveData.i(typedArg0 as LiveDataObserver)
                }
                liveData.f(typedArg1 as LiveDataObserver?)
            }
            // The new activity is started from the second value's activity before the fragment's
            // own activity is finished. requireContext and requireActivity throw if the fragment
            // is no longer attached.
            2 -> {
                val collageFragment = typedTarget as CollageFragment
                val collageActivityIntent =
                    Intent(collageFragment.requireContext(), FilterCollageActivity::class.java)
                        .putExtra(
                            ConfigKeys.EXTRA_KEY,
                            typedArg0 as ConfigKeys?
                        )
                (typedArg1 as Activity).startActivity(collageActivityIntent)
                collageFragment.requireActivity().finish()
            }
            3 -> {
                // Exactly one of the two runnables runs, chosen by the primary flag at run time.
                if ((typedTarget as BranchState).primary) {
                    (typedArg0 as Runnable).run()
                } else {
                    (typedArg1 as Runnable).run()
                }
            }
            4 -> {
                (typedTarget as EntryHandler).handle(
                    typedArg0 as ProcessingContext?,
                    typedArg1 as Map.Entry<*, *>?
                )
            }
            5 -> {
                val activity = typedTarget as FragmentActivity
                val weldaRexMainActivityIntent = LaunchIntents.create(
                    activity,
                    typedArg0 as ConfigKeys?,
                    typedArg1 as ApiBackendRemoteKeys?
                )
                activity.startActivity(weldaRexMainActivityIntent)
            }
            // Sets the shared cancellation flag before detaching the listener, then removes that
            // same listener from both the session's listeners and the pending list.
            6 -> {
                com.facebook.appevents.j_2
                    .i(
                        ThreadChecks.isMainThread(),
                        "Surface update cancellation should only occur on main thread."
                    )
                (typedTarget as AtomicBoolean).set(true)
                val surfaceModel: SurfaceUpdateHost = typedArg0 as SurfaceUpdateHostImpl
                val listeners = surfaceModel.session.listeners
                val listener = typedArg1 as SurfaceUpdateListener?
                listeners.remove(listener)
                surfaceModel.pendingListeners.remove(listener)
            }
            7 -> {
                // A cancelled call reports failure with an IOException even when a response was
                // delivered. Otherwise the response, possibly null, goes to onResponse.
                val call = (typedTarget as CallHolder).call as HttpCall
                if (call.canceller.isCanceled()) {
                    (typedArg0 as HttpCallback).onFailure(call, IOException("Canceled"))
                } else {
                    (typedArg0 as HttpCallback).onResponse(
                        call,
                        typedArg1 as HttpResponse?
                    )
                }
            }
            // Always reports failure, passing the stored throwable as the cause.
            8 -> {
                val call = (typedTarget as CallHolder).call as HttpCall
                (typedArg0 as HttpCallback).onFailure(
                    call,
                    typedArg1 as Throwable?
                )
            }
            9 -> {
                val containerManager = typedTarget as PlayerCallbacks
                val mediaItems = (typedArg0 as ImmutableList.Builder<*>).build()
                val playlistManager = containerManager.analytics
                // Both player and queueTracker must already be set, since !! throws on null.
                val player = playlistManager.player!!
                val timeline = playlistManager.queueTracker!!
                timeline.queue = ImmutableList.copyOf(mediaItems)
                // Only a non-empty list moves the playing period to its first entry and the
                // reading period to second. An empty list keeps the old periods but still replaces
                // the queue.
                if (!mediaItems.isEmpty()) {
                    timeline.playingPeriod = mediaItems[0] as PeriodId
                    timeline.readingPeriod = typedArg1 as PeriodId
                }
                // currentPeriod is resolved only when unset, from the player, the new queue and
                // the playing period. The tracker is then updated with the player's current
                // timeline.
                if (timeline.currentPeriod == null) {
                    timeline.currentPeriod =
                        QueueTracker.resolvePeriod(player, timeline.queue, timeline.playingPeriod, timeline.period)
                }
                timeline.update((player as PlayerImpl).currentTimeline())
            }
            10 -> {
                val listener =
                    ((typedTarget as ListenerWrapper).delegate as PlaybackHandler).listener as AnalyticsCollector
                // The pair carries the period index as its first element and the period id as its
                // second.
                val pair = typedArg0 as Pair<*, *>
                listener.onPeriodError(
                    pair.first as Int,
                    pair.second as PeriodId?,
                    typedArg1 as Exception?
                )
            }
            11 -> {
                val request = typedArg0 as AudioSource
                // Registration is accepted only at ordinal 0. Ordinals 1 and 2 throw an
                // AssertionError, and any other ordinal, such as 3, leaves executor and callback
                // unchanged without error.
                val stateIndex = StateOrdinals.ordinal(request.state)
                if (stateIndex != 0) {
                    if (stateIndex == 1 || stateIndex == 2) {
                        throw AssertionError(
                            "The audio recording callback must be registered before the audio source is started."
                        )
                    }
                } else {
                    request.callbackExecutor = typedTarget as Executor?
                    request.callback = typedArg1 as AudioSourceCallback?
                }
            }
            12 -> {
                // The observer is registered on the pipeline's observable with the sequential
                // executor taken from target.
                val observable = (typedArg0 as AudioPipeline).observable
                val executor = typedTarget as SequentialExecutor?
                observable.addObserver(
                    typedArg1 as ObserverCallback?,
                    executor
                )
            }
            13 -> {
                val wrapper = typedTarget as ListenerWrapper
                val player = (wrapper.delegate as PlayerHolder).player!!
                val listener = player.analytics
                val event = listener.currentEventTime()
                // Reports a decoder event built from the format and decoder info to the player's
                // analytics listener; the player must not be null.
                val format = typedArg0 as androidx.media3.common.b_2?
                val decoderInfo = typedArg1 as DecoderInfo?
                listener.sendEvent(event, 1009, EventInvoker(event, format, decoderInfo, 26))
            }
            14 -> {
                // Nothing runs if CrashGuard already flags this class. A dynamic proxy
                // implementing the bridge's listener interface routes calls to a
                // PurchaseInvocationHandler holding the product type and completion handler. The
                // query method is then invoked reflectively with the product type's type value and
                // that proxy.
                val bridge = typedTarget as LegacyBillingBridge
                val productType = typedArg0 as ProductType
                val completionHandler = typedArg1 as Runnable
                if (!CrashGuard.isCrashing(LegacyBillingBridge::class.java)) {
                    try {
                        val listenerInterface = bridge.listenerInterface
                        val listenerProxy = Proxy.newProxyInstance(
                            listenerInterface.classLoader,
                            arrayOf(listenerInterface),
                            PurchaseInvocationHandler(bridge, productType, completionHandler)
                        )
                        val clientClass = bridge.clientClass
                        val queryMethod = bridge.queryMethod
                        // Stays null when the bridge itself is flagged or its getter throws, and
                        // the query below is still attempted with it. Any other throwable ends in
                        // CrashGuard.handle for the class.
                        var client: Any? = null
                        if (!CrashGuard.isCrashing(bridge)) {
                            try {
                                client = bridge.client
                            } catch (th: Throwable) {
                                CrashGuard.handle(bridge, th)
                            }
                        }
                        ReflectionUtils.invoke(
                            clientClass,
                            client,
                            queryMethod,
                            productType.type,
                            listenerProxy
                        )
                    } catch (th: Throwable) {
                        CrashGuard.handle(LegacyBillingBridge::class.java, th)
                    }
                }
            }
            15 -> {
                // Same flow as kind 14, but the handler receives the product type and completion
                // handler as an argument array. The query is passed a built parameters object
                // instead of the raw type value.
                val bridge = typedTarget as BillingBridge
                val productType = typedArg0 as ProductType
                val completionHandler = typedArg1 as Runnable
                if (!CrashGuard.isCrashing(BillingBridge::class.java)) {
                    try {
                        val listenerInterface = bridge.listenerInterface
                        val classLoader = listenerInterface.classLoader
                        val interfaces = arrayOf(listenerInterface)
                        val handlerArgs = arrayOf<Any?>(productType, completionHandler)
                        val listenerProxy = Proxy.newProxyInstance(
                            classLoader,
                            interfaces,
                            ListenerInvocationHandler(bridge, handlerArgs)
                        )
                        val className = bridge.clientClass
                        val method = bridge.queryMethod
                        var client: Any? = null
                        if (!CrashGuard.isCrashing(bridge)) {
                            try {
                                client = bridge.client
                            } catch (th: Throwable) {
                                CrashGuard.handle(bridge, th)
                            }
                        }
                        // Builds the query parameters reflectively: newBuilder(), set the product type, build()
                        val builderClass = bridge.builderClass
                        // Stays null when the bridge is flagged or any reflective step throws, and
                        // the query below then receives null.
                        var queryParams: Any? = null
                        if (!CrashGuard.isCrashing(bridge)) {
                            try {
                                // Evaluated inside out: the static newBuilder call on paramsClass,
                                // then setType on that builder with the product type's value, then
                                // build on the result.
                                queryParams = ReflectionUtils.invoke(
                                    builderClass,
                                    ReflectionUtils.invoke(
                                        builderClass,
                                        ReflectionUtils.invoke(bridge.paramsClass, null, bridge.newBuilderMethod),
                                        bridge.setTypeMethod,
                                        productType.type
                                    ),
                                    bridge.buildMethod
                                )
                            } catch (th: Throwable) {
                                CrashGuard.handle(bridge, th)
                            }
                        }
                        ReflectionUtils.invoke(
                            className,
                            client,
                            method,
                            queryParams,
                            listenerProxy
                        )
                    } catch (th: Throwable) {
                        CrashGuard.handle(BillingBridge::class.java, th)
                    }
                }
            }
            16 -> {
                // Only a SurfaceView with a root surface control does anything; without one the
                // runnable never runs. The control is added to a fresh sync group, the result of
                // add goes to checkState, the runnable runs, and then a new transaction is applied
                // on draw.
                val entry = typedTarget as SurfaceSyncer
                val surfaceControl =
                    (typedArg0 as SurfaceView).rootSurfaceControl
                if (surfaceControl != null) {
                    entry.syncGroup = SyncGroups.create()
                    Checks.checkState(
                        entry.syncGroup.add(surfaceControl, SimpleTask(4))
                    )
                    (typedArg1 as Runnable).run()
                    SurfaceControlCompat.applyOnDraw(surfaceControl, TransactionFactory.newTransaction())
                }
            }
            17 -> {
                val message = typedArg0 as String?
                val cause = typedArg1 as Throwable?
                val wrappingException = EncodeException(message, cause)
                (typedTarget as EncoderCallback).onEncodeError(wrappingException)
            }
            18 -> {
                val component = typedTarget as EncoderImpl
                // State 8 skips flushing or stopping the codec, but the runnable and the state
                // handling below still run.
                if (component.state != 8) {
                    val bufferIndices = typedArg0 as List<*>
                    if (!bufferIndices.isEmpty()) {
                        val message = "encoded data and input buffers are returned"
                        Logs.debug(component.tag, message)
                    }
                    // A surface input that has not stopped is flushed and marked flushed; any
                    // other input stops the codec.
                    if (component.input is SurfaceInput && !component.inputStopped) {
                        component.codec.flush()
                        component.flushed = true
                    } else {
                        component.codec.stop()
                    }
                }
                (typedArg1 as Runnable?)?.run()
                // State is read after the runnable, so any change it makes decides what follows.
                // Otherwise the codec is reset unless it was flushed, and state becomes 1. States
                // 5 and 6 are then restarted, with 6 also paused, so state 6 ends started and then
                // paused.
                val state = component.state
                if (state == 7) {
                    component.releaseInternal()
                } else {
                    if (!component.flushed) {
                        component.resetCodec()
                    }
                    component.setState(1)
                    if (state == 5 || state == 6) {
                        component.startInternal()
                        if (state == 6) {
                            component.pauseInternal()
                        }
                    }
                }
            }
            19 -> {
                val registry = typedArg0 as ObserverRegistry
                val observers = registry.observers
                val observer = typedArg1 as ValueObserver
                val executor = typedTarget as Executor
                // Putting into the map replaces any executor already stored for the same observer.
                // An ObserverNotifier carrying the registry's current state is then posted on that
                // executor.
                observers[observer] = executor
                val currentState = registry.currentState
                executor.execute(ObserverNotifier(2, observer, currentState))
            }
            20 -> {
                val executor = typedTarget as Executor
                val mediaCodecCallback = typedArg1 as EncoderCallback?
                val component = (typedArg0 as EncoderInput).encoder
                // Nothing is posted once the encoder is in state 8. A rejecting executor is logged
                // as a warning rather than thrown to the caller.
                if (component.state != 8) {
                    try {
                        executor.execute(CallbackTask(mediaCodecCallback, 1))
                    } catch (e: RejectedExecutionException) {
                        val message = "Unable to post to the supplied executor."
                        Logs.warn(component.tag, message, e)
                    }
                }
            }
            21 -> {
                val eventContext = typedTarget as LoadEventContext
                // The window index and period id come from the event context, not from the
                // listener call.
                val windowIndex = eventContext.windowIndex
                val periodId = eventContext.periodId
                val listener = typedArg0 as LoadErrorListener
                listener.onLoadError(windowIndex, periodId, typedArg1 as Exception?)
            }
            22 -> {
                // Forwards the callable and callback, either of which may be null, to the static
                // TaskRunner.a along with the non-null runner.
                val callable = typedArg0 as Callable<Any?>?
                val callback = typedArg1 as AFAAPIRequest.TaskRunner.Callback<Any?>?
                AFAAPIRequest.TaskRunner.a(typedTarget as AFAAPIRequest.TaskRunner, callable, callback)
            }
            23 -> {
                val previousState = typedArg0 as MediaState?
                val nextState = typedArg1 as MediaState?
                SingleMediaHandler.a(typedTarget as SingleMediaHandler, previousState, nextState)
            }
            24 -> {
                val ad = typedArg0 as com.applovin.impl.sdk.ad.b_2?
                val urlDispatcher = typedTarget as a1_2
                val session = typedArg1 as androidx.browser.customtabs.t_2?
                a1_2.c(urlDispatcher, ad, session)
            }
            25 -> {
                val urls = typedArg0 as List<*>?
                val urlDispatcher = typedTarget as a1_2
                val session = typedArg1 as androidx.browser.customtabs.t_2?
                a1_2.a(urlDispatcher, urls, session)
            }
            26 -> {
                val url = typedArg0 as String?
                val adDomain = typedArg1 as String?
                com.applovin.impl.adview.a_2.o(typedTarget as com.applovin.impl.adview.a_2, url, adDomain)
            }
            27 -> {
                val searchResponse = typedArg0 as r4_2?
                val currentCallback = typedArg1 as q4_2.a_2?
                d5_2.e(typedTarget as d5_2, searchResponse, currentCallback)
            }
            // Here the receiver is first, not target; target is the optional executor.
            28 -> {
                val executor = typedTarget as Executor?
                val bid = typedArg1 as g4_2.b_2?
                g4_2.a(typedArg0 as g4_2, executor, bid)
            }
            else -> {
                // Any kind above 28 or below 0 lands here, passing the listener, ad unit id and
                // ad, all as nullable casts.
                val adUnitId = typedArg0 as String?
                val ad = typedArg1 as MaxAd?
                l2_2.B(typedTarget as MaxAdReviewListener?, adUnitId, ad)
            }
        }
    }

    /**
     * Selects the branch in run(). Values 0 to 28 have their own case; anything else falls to the
     * default.
     */
    val kind: Int

    /**
     * The receiver for most kinds, but an executor in kinds 0, 11, 12, 19, 20 and 28.
     */
    val target: Any?

    val first: Any?

    val second: Any?

    constructor(receiver: EncoderCallback?, kind: Int, first: String?, second: Throwable?) {
        // This constructor always yields kind 17, so run() wraps the message and cause into an
        // EncodeException for the callback.
        this.kind = 17
        this.target = receiver
        this.first = first
        this.second = second
    }

    constructor(target: Any?, kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.target = target
        this.first = first
        this.second = second
    }

    /**
     * Executor-typed overload; the executor is stored as target while first and second keep their
     * roles.
     */
    constructor(first: Any?, second: Any?, target: Executor?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.target = target
    }

    constructor(first: Any?, target: Executor?, second: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.target = target
        this.second = second
    }
}
