/*
 * Bundles many callback and factory interfaces into one class, where the integer kind picks the
 * behaviour and the untyped target holds the object that behaviour works on. Each secondary
 * constructor builds a specific target and fixes kind. Each override casts target to the type it
 * expects, so a kind paired with the wrong target fails with ClassCastException at call time. Many
 * overrides just forward to the target or return constants. Others hold real logic: atomically
 * bumping version counters in a state flow, merging tracks once all child periods are prepared,
 * wiring a camera surface request into a preview view, copying a stream to a file through a pooled
 * buffer, and scheduling cascading submenus on hover.
 */
package app.preview

import android.content.ContentResolver
import android.content.res.Resources
import android.media.MediaCodec
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.browser.customtabs.EngagementSignalsCallback
import androidx.camera.view.PreviewView
import androidx.fragment.app.FragmentActivity

import anim.AnimVector
import anim.FloatSpring
import anim.SnapSpec
import anim.VectorSpec
import anim.animState

import api.ResponseSink
import api.ResponseStore

import buffers.ArrayPool

import camera.SurfaceRequestInfo
import camera.SurfaceSupplier

import com.velberel.module.hdcamerapro.PreviewFragment
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

import compat.ContextHelper

import dash.SegmentIndex

import editor.BrushLayer
import editor.GraphicStore
import editor.ImageEditor
import editor.TextGraphic
import editor.TextStyleKey
import editor.TextStyles

import editstate.EditState

import encoding.EncodeOptions
import encoding.FileEncoder

import fallback.FallbackHandler

import futures.ResultCallback

import hover.HoverTask

import insets.InsetValues
import insets.InsetsListener

import ja.burhanrashid52.photoeditor.PhotoEditorView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

import layout.InsetPadding

import lazyinit.Lazies

import loading.CachedLoader
import loading.Loader
import loading.LoaderCache
import loading.LoaderFactory
import loading.LoaderRegistry
import loading.ResourceLoader
import loading.StreamOpener
import loading.UriFetcherFactory
import loading.UriLoader

import logging.Logger

import media.TrackEntry

import menu.CascadingPopup
import menu.MenuEntry
import menu.MenuModel
import menu.PresenterCallback
import menu.ShownMenu
import menu.SubMenuModel

import merging.MergedPeriod

import motion.WHDecodeState

import net.ApiCall
import net.ApiCallback
import net.ApiResponse
import net.Holder

import output.OutputListener

import prefs.PrefsSource

import prefswrap.SafeStore

import previewimpl.PreviewSurface
import previewimpl.StreamStateObserver
import previewimpl.SurfaceViewSurface
import previewimpl.TextureViewSurface

import recording.ErrorReporter

import registry.ListenerSet

import relay.PreviewRelay

import remote.RemoteStore

import rewards.RewardedLoader

import rewardshow.RewardedSession

import screens.ActivityInit

import scroll.ViewerState

import snap.SnapApproach
import snap.SnapResult
import snap.StepCallback
import snap.animateSnap

import source.ContinueLoadingCallback
import source.LoadableSource
import source.TrackArray

import springspec.ThresholdSpring

import tabs.RemoteEngagementCallback

import tasks.TaskCallback

import threads.Threads

import tracking.VersionCollector

import widget.HoverListener
import widget.PopupListener

/**
 * One callback type serving several unrelated features: [kind] selects the behaviour
 * and [target] holds the object that behaviour works on.
 */
class MultiTypeCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) :
    SegmentIndex, ResultCallback, LoaderFactory, FileEncoder, UriFetcherFactory, EngagementSignalsCallback,
    ContinueLoadingCallback, OnUserEarnedRewardListener, SurfaceSupplier, OutputListener, InsetsListener,
    OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, VectorSpec, ApiCallback, PopupListener,
    SnapApproach, PresenterCallback, HoverListener, ResponseSink, TaskCallback {

    /**
     * Pairs Lazies.of over an ActivityInit for the activity, built with 4, with kind 13.
     */
    constructor(fragment: FragmentActivity) : this(
        Lazies.of(ActivityInit(fragment, 4)),
        13
    )

    /**
     * Wraps the prefs source in a SafeStore using FallbackHandler.DEFAULT and fixes kind 17.
     */
    constructor(activity: PrefsSource) : this(
        SafeStore(FallbackHandler.DEFAULT, activity),
        17
    )

    /**
     * Only de chooses the target, and de also becomes kind. For example, de = 19 yields a
     * one-count latch, while any value other than 11, 16 or 19 yields a LoaderCache built with 7.
     */
    constructor(query: Byte, de: Int) : this(
        when (de) {
            11 -> ConcurrentHashMap<Any, Any>()
            16 -> ListenerSet(0)
            // A count of one means a single countDown from onSuccess, onFailure or onCanceled
            // releases every waiter.
            19 -> CountDownLatch(1)
            else -> LoaderCache(7)
        },
        de
    )

    /**
     * The array holds initialOffset zero counters indexed by table id, and collect and
     * bumpVersions use it under kind 21.
     */
    constructor(initialOffset: Int) : this(
        MutableStateFlow(IntArray(initialOffset)),
        21
    )

    /**
     * Uses a ThresholdSpring when a threshold vector is given and a plain FloatSpring otherwise.
     * Either is wrapped in WHDecodeState, which the animation spec overrides delegate to.
     */
    constructor(d: Float, e: Float, f: AnimVector?) : this(
        WHDecodeState(if (f != null) ThresholdSpring(d, e, f) else FloatSpring(d, e)),
        20
    )

    /**
     * Both branches log the failure message under the same tag. Nothing is retried and nothing is
     * reported to a store.
     */
    override fun onFailure(call: ApiCall, throwable: Throwable) {
        when (kind) {
            22 -> {
                Log.d("ERROR With BackEnd", "Error: ${throwable.message}")
            }

            else -> {
                Log.d("ERROR With BackEnd", "Error: ${throwable.message}")
            }
        }
    }

    /**
     * Reports true whatever the kind.
     */
    override fun isExplicit(): Boolean = true

    /**
     * Returns false when the item is the same instance as presenter.c. Otherwise it stores the
     * submenu item's id in presenter.y and returns what presenter.e answers, or false when that is
     * null.
     */
    override fun onOpenSubMenu(menuItem: MenuModel): Boolean {
        val presenter = target as androidx.appcompat.widget.b_2
        return if (menuItem !== presenter.c) {
            presenter.y = (menuItem as SubMenuModel).item.id
            val callback = presenter.e
            callback != null && callback.onOpenSubMenu(menuItem)
        } else false
    }

    /**
     * These segment index overrides describe exactly one segment covering the whole period: the
     * first segment is 0, the count is 1, every time maps to segment 0 at time 0, and its duration
     * equals the period duration.
     */
    override fun firstSegment(): Long = 0L

    override fun availableSegments(periodDurationUs: Long, nowUs: Long): Long = 1L

    /**
     * Suspends for as long as the flow is collected, handing each new IntArray to the collector. A
     * state flow never completes on its own, hence the Nothing return type.
     */
    suspend fun collect(collector: VersionCollector): Nothing {
        (target as MutableStateFlow<IntArray>).collect(collector)
    }

    /**
     * Copy-on-write update retried until it wins. For example, with current [3, 5, 7] and tableIds
     * {0, 2}, the next value is [4, 5, 8]. Ids outside the array are ignored.
     */
    fun bumpVersions(tableIds: Set<Int>) {
        // An empty set returns before a new array is built, so collectors see no emission.
        if (tableIds.isEmpty()) return
        while (true) {
            val flow = target as MutableStateFlow<IntArray>
            val current = flow.value
            val length = current.size
            val next = IntArray(length)
            for (i in 0..<length) {
                next[i] = if (tableIds.contains(i)) current[i] + 1 else current[i]
            }
            // The swap succeeds only if no other thread replaced the array since it was read.
            // Otherwise the loop rereads the value and recomputes from the fresh counters.
            if (flow.compareAndSet(current, next)) {
                return
            }
        }
    }

    /** Runs the captured work on the IO dispatcher and hands back its outcome. */
    suspend fun fetch(): Result<Any?> = withContext(Dispatchers.IO) {
        // Any throwable from the captured lambda becomes a failed Result instead of propagating
        // out of fetch.
        runCatching { (target as () -> Any?)() }
    }

    /** Once every child is prepared, gathers their tracks and reports the merged period. */
    fun onChildPrepared() {
        val period = target as MergedPeriod
        // Each child calls this once, and only the call that brings pendingChildren to zero goes
        // on. With three children, the first two calls return here.
        if (--period.pendingChildren > 0) {
            return
        }
        // The first pass sums the track counts so the array is sized exactly. With children
        // holding 2 and 3 tracks, total is 5: slots 0 and 1 come from the first child and slots 2
        // to 4 from the second, in child order.
        var total = 0
        for (child in period.children) {
            child.checkPrepared()
            total += child.tracks.length
        }
        val groups = arrayOfNulls<TrackEntry>(total)
        var index = 0
        for (child in period.children) {
            child.checkPrepared()
            val count = child.tracks.length
            var position = 0
            while (position < count) {
                child.checkPrepared()
                groups[index] = child.tracks.get(position)
                position++
                index++
            }
        }
        // The merged tracks are stored on the period before onPrepared runs, so the callback sees
        // the full list.
        period.tracks = TrackArray(*groups)
        period.callback.onPrepared(period)
    }

    override fun isInfinite(): Boolean = false

    /**
     * Off the main thread the work goes to the view context's main executor and this call returns
     * at once. The rest of the method runs only on the main thread, since it mutates view state.
     */
    override fun onSurfaceRequested(request: SurfaceRequestInfo) {
        val onMainThread = Threads.isMainThread()
        val view = target as PreviewView
        if (!onMainThread) {
            ContextHelper.getMainExecutor(view.context).execute(com.facebook.appevents.k(17, this, request))
            return
        }

        Logger.debug("PreviewView", "Surface requested by Preview.")
        val camera = request.camera

        view.h = camera.cameraInfo()

        // The info listener runs on the main executor and receives this instance with mode 8, the
        // camera and the request.
        request.setInfoListener(
            ContextHelper.getMainExecutor(view.context),
            PreviewRelay(this, 8, camera, request)
        )

        val current = view.b
        val mode = view.a

        // A new surface is built unless the current one is a SurfaceViewSurface and PreviewView.b
        // is false for this request. When that check is true, a TextureViewSurface is chosen;
        // otherwise a SurfaceViewSurface is chosen.
        if (current !is SurfaceViewSurface || PreviewView.b(request, mode)) {
            val useTexture = PreviewView.b(request, view.a)
            val transform = view.c
            val surface: PreviewSurface
            if (useTexture) {
                val texture = TextureViewSurface(view, transform)
                surface = texture
                // A fresh texture surface starts unattached, with an empty release reference.
                texture.attached = false
                texture.releaseRef = AtomicReference()
            } else {
                surface = SurfaceViewSurface(view, transform)
            }
            view.b = surface
        }

        // The observer is built only after view.b is settled, so it refers to the surface chosen
        // above.
        val observer = StreamStateObserver(camera.cameraInfo(), view.e, view.b)

        view.f.set(observer)

        // The observer is stored and subscribed to camera state before startSurface, so state
        // changes during startup reach it on the main executor.
        camera.cameraState().addObserver(
            ContextHelper.getMainExecutor(view.context),
            observer
        )

        // Starts the chosen surface, passing a relay in mode 9 that carries the observer and the
        // camera.
        view.b.startSurface(request, PreviewRelay(this, 9, observer, camera))
    }

    /**
     * This and the other animation spec overrides delegate unchanged to the wrapped spring state.
     */
    override fun durationNanos(initial: AnimVector, end: AnimVector, velocity: AnimVector): Long =
        (target as WHDecodeState).durationNanos(initial, end, velocity)

    override fun segmentDurationUs(segment: Long, periodDurationUs: Long): Long = periodDurationUs

    override fun onCloseMenu(
        menuItem: MenuModel, allMenusClosing: Boolean
    ) {
        // Closing a submenu closes the whole root menu it belongs to, with false, before the close
        // is forwarded.
        if (menuItem is SubMenuModel) {
            menuItem.parent.rootMenu().close(false)
        }

        // Forwarding is skipped when presenter.e is null.
        val callback = (target as androidx.appcompat.widget.b_2).e
        callback?.onCloseMenu(menuItem, allMenusClosing)
    }

    override fun segmentAt(timeUs: Long, periodDurationUs: Long): Long = 0L

    override fun getTimeUs(segment: Long): Long = 0L

    override fun nextAvailableTimeUs(periodDurationUs: Long, nowUs: Long): Long = -9223372036854775807L

    override fun onApplyInsets(
        view: View, insets: InsetValues
    ): InsetValues {
        // Copies only the left, top and right insets into the padding holder, then applies them
        // with update. The same insets object is returned, so nothing is consumed for other
        // listeners.
        val left = insets.left()
        val padding = target as InsetPadding
        padding.left = left
        padding.top = insets.top()
        padding.right = insets.right()
        padding.update()
        return insets
    }

    /**
     * Returns the target whatever segment is asked for.
     */
    override fun rangeOf(segment: Long): SegmentUri? = target as SegmentUri?

    override fun onItemHoverExit(
        menuItem: MenuModel, menuItemImpl: MenuEntry
    ) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(menuItem)
    }

    override fun valueAt(
        playTime: Long, initial: AnimVector, end: AnimVector, velocity: AnimVector
    ): AnimVector = (target as WHDecodeState).valueAt(playTime, initial, end, velocity)

    override fun firstAvailableSegment(periodDurationUs: Long, nowUs: Long): Long = 0L

    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val stream = data as InputStream
        val type = ByteArray::class.java

        val pool = target as ArrayPool
        // The 64 KiB buffer is borrowed from the pool and goes back in finally on every path,
        // including failure.
        val bytes = pool.get(type, 65536) as ByteArray
        var success = false
        var out: OutputStream? = null
        try {
            out = FileOutputStream(file)
            while (true) {
                val read = stream.read(bytes)
                // read returns -1 at end of stream; otherwise only the bytes actually read are
                // written.
                if (read == -1) {
                    break
                }
                out.write(bytes, 0, read)
            }
            out.close()
            // success is set only after the output closes cleanly. An IOException leaves it false
            // and is logged only when debug logging (level 3) is enabled for the tag.
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d(
                    "StreamEncoder",
                    "Failed to encode data onto the OutputStream",
                    e
                )
            }
        } finally {
            // Closes the file stream if it was opened, with close errors ignored, so a failed copy
            // still releases the file.
            if (out != null) {
                try {
                    out.close()
                } catch (e: IOException) {
                }
            }
            pool.put(bytes)
        }
        return success
    }

    override suspend fun approach(
        scope: ViewerState,
        offset: Float,
        velocity: Float,
        onStep: StepCallback
    ): SnapResult {
        // The animation starts at 0 with the fling velocity.
        val state = animState(0.0f, velocity)
        val abs = Math.abs(offset)
        // The snap distance takes the sign of the velocity and the size of the offset. For
        // example, offset -120 with velocity 500 targets 120.
        return animateSnap(
            scope,
            Math.signum(velocity) * abs,
            offset,
            state,
            target as SnapSpec,
            onStep
        )
    }

    /**
     * Cancellation and failure both release the latch, so a thread waiting on it wakes on any
     * outcome.
     */
    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onFailure(exc: Exception?) {
        (target as CountDownLatch).countDown()
    }

    override fun onGreatestScrollPercentageIncreased(percentage: Int, extras: Bundle?) {
        // A RemoteException from the remote side is logged and swallowed, so the caller never sees
        // it. The two sibling engagement callbacks below do the same.
        try {
            (target as RemoteEngagementCallback).onGreatestScrollPercentageIncreased(percentage, extras)
        } catch (e2: RemoteException) {
            Log.e("EngagementSigsCallbkRmt", "RemoteException during IEngagementSignalsCallback transaction")
        }
    }

    override fun onSessionEnded(z1: Boolean, extras: Bundle?) {
        try {
            (target as RemoteEngagementCallback).onSessionEnded(z1, extras)
        } catch (e2: RemoteException) {
            Log.e("EngagementSigsCallbkRmt", "RemoteException during IEngagementSignalsCallback transaction")
        }
    }

    override fun onSuccess(obj: Any?) {
        // Success releases the latch for every kind except 1.
        if (kind != 1) {
            (target as CountDownLatch).countDown()
        }
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        // Kind 9 notifies the RewardedLoader's listener and any other kind notifies the
        // RewardedSession's. The RewardItem itself is not passed on.
        if (kind == 9) {
            (target as RewardedLoader).listener.onUserEarnedReward()
        } else {
            (target as RewardedSession).listener.onUserEarnedReward()
        }
    }

    override fun onVerticalScrollEvent(z1: Boolean, extras: Bundle?) {
        try {
            (target as RemoteEngagementCallback).onVerticalScrollEvent(z1, extras)
        } catch (e2: RemoteException) {
            Log.e("EngagementSigsCallbkRmt", "RemoteException during IEngagementSignalsCallback transaction")
        }
    }

    /**
     * Builds the fetcher from 1, the uri and the target as a ContentResolver.
     */
    override fun fetcher(uri: Uri): com.bumptech.glide.load.data.e_2 = com.bumptech.glide.load.data.n_2(
        1, uri, target as ContentResolver?
    )

    /**
     * Kind 3 builds a CachedLoader over the loader cache and kind 4 builds a ResourceLoader with
     * the default stream opener. Every other kind builds a UriLoader that receives this instance.
     */
    override fun build(registry: LoaderRegistry): Loader = when (kind) {
        3 -> {
            val cache = target as LoaderCache?
            CachedLoader(cache, 1)
        }

        4 -> (target as Resources?).let {
            val opener = StreamOpener.DEFAULT
            ResourceLoader(it, opener)
        }

        else -> UriLoader(this)
    }

    override fun endVelocity(initial: AnimVector, end: AnimVector, velocity: AnimVector): AnimVector =
        (target as WHDecodeState).endVelocity(
            initial, end, velocity
        )

    fun onTextAdded(i: Int, s: String) {
        // The style carries only the colour i, and it is applied to the new text view below.
        val styles = TextStyles(0)
        styles.attributes.put(TextStyleKey.COLOR, i)
        val fragment = target as PreviewFragment
        val editing = fragment.photoEditing
        if (editing != null) {
            // Turns the brush off and marks it finished before the text graphic is added.
            val brush = editing.brush as BrushLayer?
            if (brush != null) {
                brush.enabled = false
                brush.finished = true
            }

            val owner = editing.owner as PreviewFragment?
            val imageView = editing.imageView as ImageView?
            val state = editing.viewState as EditState?
            val editorView = editing.editorView as PhotoEditorView?
            val scalable = editing.scalable

            // The editor listener and the text graphic are built from the parts of the current
            // editing session.
            val listener = ImageEditor(
                editorView,
                imageView,
                scalable,
                owner,
                state
            )
            val graphic = TextGraphic(
                editing.editorView as PhotoEditorView?,
                listener,
                editing.viewState as EditState?,
                editing.graphics as GraphicStore?
            )
            val textView = graphic.textView
            // If the graphic has no text view, it is still added, just without the text or style.
            if (textView != null) {
                textView.text = s
                styles.applyTo(textView)
            }
            editing.addGraphic(graphic)
        }
        // The status text is set even when no editing session exists.
        val statusText = fragment.statusText
        statusText?.setText(2132017701)
    }

    override fun segmentTotal(periodDurationUs: Long): Long = 1L

    override fun velocityAt(
        playTime: Long, initial: AnimVector, end: AnimVector, velocity: AnimVector
    ): AnimVector = (target as WHDecodeState).velocityAt(
        playTime, initial, end, velocity
    )

    override fun onContinueLoading(source: LoadableSource) {
        // Forwards the continue-loading request for the whole merged period, not for the child
        // source that raised it.
        val period = target as MergedPeriod
        period.callback.onContinueLoading(period)
    }

    override fun onResponse(call: ApiCall, response: ApiResponse) {
        // Kind 22 posts the body to the RemoteStore. Any other kind logs the body and then posts
        // it to the ResponseStore. A null body is ignored in both cases.
        when (kind) {
            22 -> {
                response.body?.let {
                    (target as RemoteStore)
                        .data
                        .post(it)
                }
            }

            else -> {
                response.body?.let {
                    Log.d(
                        "response_ok",
                        it.toString()
                    )
                    (target as ResponseStore)
                        .data
                        .post(it)
                }
            }
        }
    }

    /** Switches to the menu shown after the hovered one, 200 ms later. */
    override fun onItemHoverEnter(
        menuItem: MenuModel, menuItemImpl: MenuEntry
    ) {
        val popup = target as CascadingPopup
        val handler = popup.handler
        // Clears every pending task (null token), so only the most recent hover can trigger a
        // switch.
        handler.removeCallbacksAndMessages(null)
        val shown = popup.shownMenus
        val size = shown.size
        // Searches the shown menus by identity. If the hovered menu is not among them, nothing is
        // scheduled.
        var index = -1
        var position = 0
        while (true) {
            if (position >= size) {
                break
            } else if (menuItem === (shown[position] as ShownMenu).menu) {
                index = position
                break
            } else {
                position++
            }
        }
        if (index == -1) {
            return
        }
        val nextIndex = index + 1
        // next is null when the hovered menu is the last one shown.
        val next = if (nextIndex < shown.size) shown[nextIndex] as ShownMenu else null
        val task = HoverTask(
            this,
            next,
            menuItemImpl,
            menuItem,
            2
        )
        // The task is posted with menuItem as its token, so onItemHoverExit for the same item
        // cancels it. A hover at uptime 1000 fires at 1200 unless exited first.
        popup.handler.postAtTime(
            task,
            menuItem,
            SystemClock.uptimeMillis() + 200L
        )
    }

    override fun onFailure(e: Throwable) {
        val holder = target as Holder
        // Codec exceptions are reported with code 1 and all other failures with code 0. Both pass
        // the message and the throwable to the holder's reporter.
        if (e is MediaCodec.CodecException) {
            val reporter = holder.value as ErrorReporter
            val codecError: Throwable = e
            reporter.report(1, codecError.message, codecError)
        } else {
            (holder.value as ErrorReporter).report(0, e.message, e)
        }
    }
}
