/*
 * Gathers many unrelated callback, listener and factory interfaces into one class. Each instance
 * holds an integer tag, fixed at construction, and an untyped target object that most methods cast
 * to the type they need. HTTP callbacks complete a future or resume a coroutine continuation, task
 * listeners resume continuations or send cached crash reports, and window-inset listeners update a
 * CoordinatorLayout or a navigation view. WebView boundary messages are adapted into WebMessage
 * objects for a listener. A camera path turns a ProcessingInput packet into a JPEG packet, either
 * by encoding YUV data or by copying existing JPEG bytes, and closes the source image afterwards.
 */
package app.bridge

import accessibility.AccessibilityViewCommand
import analytics.AnalyticsEventReceiver
import analyticsconnector.AnalyticsConnectorImpl
import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.media.AudioAttributes
import android.media.Image
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.Size
import android.util.SparseArray
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.coordinatorlayout.widget.CoordinatorLayout
import animatable.AnimatableValue
import archutil.Function
import audiorenderer.AudioEventTask
import audiorenderer.AudioRenderer
import boundary.BoundaryCasts
import camerabase.Quirks
import cameraquirks.IncorrectJpegMetadataQuirk
import capture.ClosableResource
import capture.ImageCaptureException
import capture.ImageProxy
import codec.CodecFailedException
import com.example.makeupmodule.ui.MakeUpPreviewFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.navigation.NavigationView
import com.google.common.util.concurrent.ListenableFuture
import components.ComponentConfig
import components.ComponentInstance
import composeruntime.SnapshotPolicies
import composeruntime.SnapshotStates
import composeruntime.State
import contextual.ContextHolder
import coordinator.CoordinatorParams
import crashreports.CrashlyticsController
import emoji.EmojiCompat
import emojistate.FontLoadCallback
import emojistate.ImmutableBool
import events.StringEventListener
import exif.Exif
import exifinterface.ExifParser
import futures.AsyncFunction
import futures.FutureCallback
import futures.Futures
import graphicscompat.Insets
import imagepipeline.ProcessingInput
import imaging.ImageUtil
import jpeg.JpegQuirkHolder
import keyframeanim.BaseKeyframeAnimation
import keyframeanim.KeyframeAnimation
import keyframeanim.PathKeyframeAnimation
import keyframes.Keyframe
import kotlinx.coroutines.CancellableContinuation
import logging.Logger
import mediautil.MediaLog
import mediautil.MediaUtil
import modules.ComponentHolder
import navigationui.ComponentSource
import navigationui.ScrimView
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import packets.Packet
import playback.AudioAttributesApi29
import playback.AudioAttributesApi32
import playback.PlaybackAttributes
import providers.InstanceFactory
import recording.AudioSource
import reports.ReportSender
import settings.Settings
import settings.SettingsJsonTransform
import settingsdefaults.DefaultSettingsTransform
import settingsv3.SettingsV3Transform
import shared.Call
import shared.Callback
import shared.HttpException
import shared.Response
import undo.UndoListener
import viewcompat.OnApplyWindowInsetsListener
import viewcompat.ViewCompat
import viewcompat.WindowInsetsCompat
import webkitinternal.JsReplyProxyImpl
import webkitinternal.ReplyProxyFactory
import webkitinternal.WebFeatures
import webmessaging.WebMessage
import webmessaging.WebMessageListener
import webports.WebPortImpl
import windowext.PredicateHandler
import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.Continuation
import kotlin.reflect.KClass

// Shared callback implementation; the behaviour of each callback is selected by [tag].
class TaggedHandler : AsyncFunction<Any?, Any?>, AnalyticsEventReceiver, StringEventListener, SuccessContinuation<Any?, Void>,
    WebMessageListenerBoundaryInterface, AnimatableValue, FutureCallback<Any?>, AccessibilityViewCommand, InstanceFactory,
    OnApplyWindowInsetsListener, Callback<Any?>, OnCompleteListener<Any?>, UndoListener {

    /**
     * Picks the branch in methods that switch on it, such as onFailure, onResponse, onSuccess and
     * onApplyWindowInsets; it is set once by a constructor and never changed.
     */
    @JvmField
    val tag: Int

    /**
     * The object each method works on; its required type depends on the method called, and a
     * mismatch fails with ClassCastException at the cast.
     */
    @JvmField
    var target: Any? = null

    constructor(tag: Int) {
        this.tag = tag
    }

    private fun ignoreFailure(e: Throwable) {
    }

    /**
     * processYuvImage needs no handler state, so it lives here and can be called without a target.
     */
    companion object {
        @JvmStatic
        @Throws(ImageCaptureException::class)
        fun processYuvImage(input: ProcessingInput): Packet {
            val packet = input.packet
            val image = packet.data as ImageProxy
            val cropRect = packet.cropRect
            val bytes: ByteArray
            try {
                bytes = ImageUtil.yuvImageToJpegByteArray(image, cropRect, input.jpegQuality, packet.rotationDegrees)
            } catch (e: CodecFailedException) {
                throw ImageCaptureException("Failed to encode the image to JPEG.", e)
            }
            val exif: Exif
            try {
                exif = Exif(ExifParser(ByteArrayInputStream(bytes)))
            } catch (e: IOException) {
                throw ImageCaptureException("Failed to extract Exif from YUV-generated JPEG", e)
            }
            // The output covers only the crop, so size and rect are the crop's width and height
            // with the rect anchored at the origin.
            val size = Size(cropRect.width(), cropRect.height())
            val rect = Rect(0, 0, cropRect.width(), cropRect.height())
            val matrix = Matrix(packet.sensorToBufferTransform)
            // Shifts the transform into cropped coordinates; with a crop whose left is 100 and top
            // is 50, buffer point (100, 50) maps to (0, 0).
            matrix.postTranslate(-cropRect.left.toFloat(), -cropRect.top.toFloat())
            // 256 is the same format value that convertToJpeg sends to processJpegImage, so every
            // packet this returns is marked as JPEG.
            return Packet(bytes, exif, 256, size, rect, packet.rotationDegrees, matrix, packet.cameraCaptureResult)
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (tag) {
            // Tag 23 completes a CompletableFuture; any other tag resumes a coroutine continuation
            // with the failure.
            23 -> (target as CompletableFuture<Any?>).completeExceptionally(t)
            else -> (target as CancellableContinuation<Any?>).resumeWith(Result.failure(t))
        }
    }

    /**
     * Reverts one step: drops the newest history entry and lowers the step counter, so 3 becomes 2
     * while a null counter stays null. The history must not be empty, or removeAt(-1) throws.
     */
    override fun onUndo() {
        val fragment = target as MakeUpPreviewFragment
        val history = fragment.history
        history.removeAt(history.size - 1)
        val counter = fragment.stepCounter
        val current = counter.getValue() as Int?
        counter.setValue(if (current != null) current - 1 else null)
    }

    override fun apply(input: Any?): ListenableFuture<Any?> {
        // The target function runs right away on the calling thread, so an exception it throws
        // reaches the caller directly instead of being stored in the returned future.
        return Futures.immediateFuture((target as Function<Any?, Any?>).apply(input))
    }

    override fun onStringEvent(value: String?) {
    }

    /**
     * Dispatches on packet format: 35 is encoded from YUV, 256 is copied as JPEG, and any other
     * value throws IllegalArgumentException.
     */
    fun convertToJpeg(input: Any?): Any {
        val processingInput = input as ProcessingInput
        val packet = processingInput.packet
        val result: Packet
        try {
            val format = packet.format
            result = if (format != 35) {
                if (format != 256) {
                    throw IllegalArgumentException("Unexpected format: $format")
                }
                processJpegImage(processingInput)
            } else {
                processYuvImage(processingInput)
            }
        } finally {
            (packet.data as ImageProxy).close()
        }
        return result
    }

    @Throws(ClassNotFoundException::class)
    fun <T : Any> buildPredicate(clazz: KClass<T>, predicate: (T) -> Boolean): Any {
        val predicateHandler = PredicateHandler(clazz, predicate)
        val loader = target as ClassLoader
        return Proxy.newProxyInstance(loader, arrayOf(loader.loadClass("java.util.function.Predicate")), predicateHandler)
    }

    fun getBuffer(): ByteBuffer {
        return (target as Image.Plane).buffer
    }

    /**
     * Each call builds a new ComponentInstance from the holder's config and source.
     */
    override fun create(): Any {
        val holder = target as ComponentHolder
        return ComponentInstance(holder.config as ComponentConfig, holder.source as ComponentSource)
    }

    /**
     * If EmojiCompat reports load state 1, returns a constant true state. Otherwise it returns a
     * new mutable state that starts false and registers a FontLoadCallback holding that state, so
     * each such call adds another callback.
     */
    fun getFontLoadedState(): State<Boolean> {
        val emojiCompat = EmojiCompat.get()
        val state: State<Boolean>
        if (emojiCompat.getLoadState() == 1) {
            state = ImmutableBool(true)
        } else {
            val mutableState: ParcelableSnapshotMutableState<Boolean> =
                SnapshotStates.mutableStateOf(false, SnapshotPolicies.structural)
            emojiCompat.registerInitCallback(FontLoadCallback(mutableState, this))
            state = mutableState
        }
        return state
    }

    /**
     * These names are the features this listener declares to the WebView boundary.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    fun getPixelStride(): Int {
        return (target as Image.Plane).pixelStride
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        when (tag) {
            // Tag 20 handles a CoordinatorLayout; every other tag treats the target as a ScrimView
            // that is also a NavigationView.
            20 -> {
                val layout = target as CoordinatorLayout
                var result = insets
                // Insets equal to the last ones are returned unchanged and trigger no layout
                // request.
                if (layout.mLastInsets != insets) {
                    layout.mLastInsets = insets

                    // Draw the status bar background when there is a top inset.
                    val drawStatusBarBackground = insets.getSystemWindowInsetTop() > 0
                    layout.mDrawStatusBarBackground = drawStatusBarBackground
                    // The layout skips drawing only when there is no top inset and no background;
                    // a top inset of 24, for example, enables the status bar background and
                    // drawing.
                    layout.setWillNotDraw(!drawStatusBarBackground && layout.background == null)

                    val impl = insets.mImpl
                    if (!impl.isConsumed()) {
                        // Children are offered the insets in child order, each getting the
                        // previous behavior's result, and the loop stops at the first result that
                        // is consumed.
                        for (i in 0 until layout.childCount) {
                            val child = layout.getChildAt(i)
                            val behavior = (child.layoutParams as CoordinatorParams).behavior
                            if (child.fitsSystemWindows && behavior != null) {
                                result = behavior.onApplyWindowInsets(layout, child, result)
                                if (result.mImpl.isConsumed()) {
                                    break
                                }
                            }
                        }
                    }
                    // Requested after every change of insets, so the new insets and status bar
                    // flag reach the next layout pass.
                    layout.requestLayout()
                }
                return result
            }
            else -> {
                val scrimView = target as ScrimView
                if (scrimView.insets == null) {
                    // The insets rect is created lazily on first use and then reused.
                    scrimView.insets = Rect()
                }
                // Store the window's content insets.
                scrimView.insets.set(
                    insets.getSystemWindowInsetLeft(),
                    insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(),
                    insets.getSystemWindowInsetBottom()
                )
                val presenter = (scrimView as NavigationView).presenter
                val top = insets.getSystemWindowInsetTop()
                // The menu's top padding changes only when the top inset changes. It is 0 when the
                // header has children or the view is not behind the status bar, and otherwise
                // equals the top inset.
                if (presenter.paddingTopDefault != top) {
                    presenter.paddingTopDefault = top
                    val topInset = if (presenter.headerLayout.getChildCount() > 0 || !presenter.isBehindStatusBar) {
                        0
                    } else {
                        presenter.paddingTopDefault
                    }
                    val menuView = presenter.menuView
                    menuView.setPadding(0, topInset, 0, menuView.getPaddingBottom())
                }

                // Add the bottom inset for the menu list and dispatch the insets to the header.
                val menuView = presenter.menuView
                // Bottom padding is set on every call, unlike the top padding above.
                menuView.setPadding(0, menuView.getPaddingTop(), 0, insets.getSystemWindowInsetBottom())
                ViewCompat.dispatchApplyWindowInsets(presenter.headerLayout, insets)

                val impl = insets.mImpl
                // The scrim skips drawing when the system window insets are empty or no inset
                // foreground is set.
                scrimView.setWillNotDraw(impl.getSystemWindowInsets() == Insets.NONE || scrimView.insetForeground == null)
                scrimView.postInvalidateOnAnimation()
                // Consume the window insets.
                return impl.consumeSystemWindowInsets()
            }
        }
    }

    fun getRowStride(): Int {
        return (target as Image.Plane).rowStride
    }

    /**
     * Always logs the error. The event task is posted only when the dispatcher has a handler; with
     * no handler the error is only logged.
     */
    fun onAudioSinkError(e: Exception) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", e)
        val eventDispatcher = (target as AudioRenderer).eventDispatcher
        val handler = eventDispatcher.handler as Handler?
        if (handler != null) {
            handler.post(AudioEventTask(eventDispatcher, e, 1))
        }
    }

    /**
     * Only the first keyframe is checked, so the list must not be empty; a static first keyframe
     * gives a KeyframeAnimation and anything else a PathKeyframeAnimation.
     */
    override fun createAnimation(): BaseKeyframeAnimation<*, *> {
        val keyframes = target as List<*>
        if ((keyframes[0] as Keyframe<*>).isStatic()) {
            return KeyframeAnimation(keyframes, 1)
        }
        return PathKeyframeAnimation(keyframes)
    }

    /**
     * Forwards the bundle to the analytics connector under the fixed origin "clx" and event name
     * "_ae".
     */
    override fun logAnalyticsEvent(bundle: Bundle) {
        (target as AnalyticsConnectorImpl).logEvent("clx", "_ae", bundle)
    }

    @Throws(JSONException::class)
    fun parseSettingsJson(json: JSONObject): Settings {
        // getInt throws JSONException when "settings_version" is missing or not numeric.
        val version = json.getInt("settings_version")
        val transform: SettingsJsonTransform
        // Only version 3 has its own transform; any other version is logged and parsed with a
        // default transform.
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.",
                null
            )
            transform = DefaultSettingsTransform(0)
        } else {
            transform = SettingsV3Transform()
        }
        // The target, cast to DefaultSettingsTransform, is passed to buildFromJson along with the
        // JSON.
        return transform.buildFromJson(target as DefaultSettingsTransform, json)
    }

    override fun onComplete(task: Task<Any?>) {
        val continuation = target as Continuation<Any?>
        // A failed or cancelled task resumes the continuation with success(null), so the caller
        // cannot tell failure from a null result, and the exception is not passed on.
        if (task.isSuccessful) {
            continuation.resumeWith(Result.success(task.result))
        } else {
            continuation.resumeWith(Result.success(null))
        }
    }

    override fun onFailure(t: Throwable) {
        // Pairs with onSuccess: tag 3 closes its resource only on failure, tag 4 ignores failure,
        // and other tags log the audio source's hash code in hex.
        when (tag) {
            3 -> (target as ClosableResource).close()
            4 -> {}
            else -> {
                Logger.debug(
                    "Recorder",
                    String.format(
                        "An error occurred while attempting to release audio source: 0x%x",
                        (target as AudioSource).hashCode()
                    )
                )
            }
        }
    }

    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        val messageBoundary = BoundaryCasts.castTo(WebMessageBoundaryInterface::class.java, message)
        val ports = messageBoundary.getPorts()
        // Each port from the boundary message is wrapped in its own WebPortImpl, keeping the
        // original order.
        val messagePorts = arrayOfNulls<WebPortImpl>(ports.size)
        for (i in ports.indices) {
            val port = WebPortImpl(13, false)
            port.boundary = BoundaryCasts.castTo(WebMessagePortBoundaryInterface::class.java, ports[i])
            messagePorts[i] = port
        }
        val webMessage: WebMessage?
        if (WebFeatures.WEB_MESSAGE_ARRAY_BUFFER.isSupportedByWebView()) {
            val payload = BoundaryCasts.castTo(
                WebMessagePayloadBoundaryInterface::class.java,
                messageBoundary.getMessagePayload()
            )
            // Payload type 0 carries a string, type 1 an array buffer.
            webMessage = when (payload.getType()) {
                0 -> WebMessage(payload.getAsString(), messagePorts)
                1 -> WebMessage(payload.getAsArrayBuffer(), messagePorts)
                else -> null
            }
        } else {
            // Without array buffer support, the message text is read directly from getData.
            webMessage = WebMessage(messageBoundary.getData(), messagePorts)
        }

        if (webMessage != null) {
            val replyBoundary: IsomorphicObjectBoundaryInterface =
                BoundaryCasts.castTo(JsReplyProxyBoundaryInterface::class.java, replyProxy)
            // The reply proxy is obtained through getOrCreatePeer on the boundary, with
            // ReplyProxyFactory supplied to build it.
            val replyProxyImpl = replyBoundary.getOrCreatePeer(ReplyProxyFactory(replyBoundary, 0)) as JsReplyProxyImpl
            (target as WebMessageListener).onPostMessage(view, webMessage, sourceOrigin, isMainFrame, replyProxyImpl)
        }
    }

    override fun onSuccess(result: Any?) {
        // Tag 3 ignores success, tag 4 runs its Runnable only on success, and other tags log a
        // successful release of the audio source.
        when (tag) {
            3 -> {}
            4 -> (target as Runnable).run()
            else -> {
                Logger.debug(
                    "Recorder",
                    String.format(
                        "Released audio source successfully: 0x%x",
                        (target as AudioSource).hashCode()
                    )
                )
            }
        }
    }

    override fun getKeyframes(): List<*> {
        return target as List<*>
    }

    /**
     * Dismisses only when the behavior allows it, and then returns true; otherwise it leaves the
     * view alone and returns false.
     */
    override fun perform(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        if (behavior.canSwipeDismissView(view)) {
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
            val isRtl = view.layoutDirection == 1
            val swipeDirection = behavior.swipeDirection
            // Slides the view out by its full width: with width 300, swipe direction 1 and
            // left-to-right layout, it moves by -300; direction 0 with right-to-left also moves it
            // left, and all other cases move it right.
            view.offsetLeftAndRight(
                if (swipeDirection == 0 && isRtl || swipeDirection == 1 && !isRtl) -view.width else view.width
            )
            // After the view is hidden, the listener, if one is set, is told it was dismissed.
            view.alpha = 0.0f
            val listener = behavior.listener
            if (listener != null) {
                listener.onDismiss(view)
            }
            return true
        }
        return false
    }

    fun predicateClassOrNull(): Class<*>? {
        // Same lookup as buildPredicate, but returns null instead of throwing when the class is
        // not found.
        return try {
            (target as ClassLoader).loadClass("java.util.function.Predicate")
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    override fun isStatic(): Boolean {
        val keyframes = target as List<*>
        // True only for exactly one keyframe that is static; an empty list gives false because the
        // size check comes first.
        return keyframes.size == 1 && (keyframes[0] as Keyframe<*>).isStatic()
    }

    fun processJpegImage(input: ProcessingInput): Packet {
        val packet = input.packet
        val image = packet.data as ImageProxy
        // The quirk comes from the holder set by the Quirks constructor, so only handlers built
        // that way can run this method.
        val quirk = (target as JpegQuirkHolder).quirk as IncorrectJpegMetadataQuirk?
        var start = 0
        var bytes: ByteArray
        if (quirk != null) {
            // With the quirk present, the whole buffer is copied and the marker segments after the
            // first two bytes are walked, to decide where the JPEG data starts.
            val buffer = image.getPlanes()[0].getBuffer()
            val capacity = buffer.capacity()
            bytes = ByteArray(capacity)
            (buffer as Buffer).rewind()
            buffer.get(bytes)
            var searchIndex = 2
            var markerIndex = 2
            while (true) {
                // Segments are skipped while four bytes remain and the current byte is -1 (0xFF).
                // Reaching a marker whose next byte is -38 ends the walk and keeps start at 0.
                if (markerIndex + 4 <= capacity && bytes[markerIndex].toInt() == -1) {
                    if (bytes[markerIndex + 1].toInt() != -38) {
                        // Skip this marker segment using its big-endian length field.
                        markerIndex += ((bytes[markerIndex + 2].toInt() and 0xff) shl 8 or
                            (bytes[markerIndex + 3].toInt() and 0xff)) + 2
                        continue
                    }
                } else {
                    // No start-of-scan marker reached; look for the next start-of-image marker (FF D8).
                    while (true) {
                        val next = searchIndex + 1
                        if (next >= capacity) {
                            start = -1
                            break
                        }
                        if (bytes[searchIndex].toInt() == -1 && bytes[next].toInt() == -40) {
                            start = searchIndex
                            break
                        }
                        searchIndex = next
                    }
                    if (start == -1) {
                        // Leaves the outer loop without trimming, so the full copied buffer is
                        // kept.
                        break
                    }
                }
                // Drops the bytes before start and cuts the copy at the buffer's limit; after the
                // start-of-scan walk, start is 0 and only the tail past the limit is removed.
                bytes = Arrays.copyOfRange(bytes, start, buffer.limit())
                break
            }
        } else {
            // Without the quirk, the buffer is copied whole with no marker scan.
            val buffer = image.getPlanes()[0].getBuffer()
            bytes = ByteArray(buffer.capacity())
            (buffer as Buffer).rewind()
            buffer.get(bytes)
        }
        val exif = packet.exif
        // The JPEG path reuses the packet's own Exif and fails with NullPointerException when it
        // is absent.
        Objects.requireNonNull(exif)
        val sensorToBufferTransform = packet.sensorToBufferTransform
        val cameraCaptureResult = packet.cameraCaptureResult
        val size = packet.size
        val cropRect = packet.cropRect
        val rotationDegrees = packet.rotationDegrees
        // The crop, size and transform pass through unchanged because the JPEG bytes are not
        // re-encoded.
        return Packet(bytes, exif, 256, size, cropRect, rotationDegrees, sensorToBufferTransform, cameraCaptureResult)
    }

    override fun then(appSettings: Any?): Task<Void> {
        // A null settings value sends nothing and returns an already completed task.
        return if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            Tasks.forResult<Void>(null)
        } else {
            val reportSender = target as ReportSender
            CrashlyticsController.logAnalyticsAppExceptionEvents(reportSender.controller as CrashlyticsController)
            val controller = reportSender.controller as CrashlyticsController
            // Sends any cached reports on the controller's background executor, then sets a result
            // on unsentReportsHandled.
            controller.reportingCoordinator.sendReports(null, controller.backgroundWorker.executor)
            controller.unsentReportsHandled.trySetResult(null)
            // Both branches return a completed task holding null.
            Tasks.forResult<Void>(null)
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (tag) {
            23 -> {
                // For tag 23, a successful raw response completes the future with the body, and
                // any other status completes it exceptionally with HttpException.
                val successful = response.raw.isSuccessful()
                val future = target as CompletableFuture<Any?>
                if (successful) {
                    future.complete(response.body)
                } else {
                    future.completeExceptionally(HttpException(response))
                }
            }
            else -> (target as CancellableContinuation<Any?>).resumeWith(Result.success(response))
        }
    }

    constructor(target: Any?, tag: Int) {
        this.tag = tag
        this.target = target
    }

    /**
     * Tag 9 holds a new SparseArray created with initial capacity 10.
     */
    constructor() {
        tag = 9
        target = SparseArray<Any>(10)
    }

    constructor(context: Context) {
        // Tag 28 wraps the context in a ContextHolder.
        tag = 28
        target = ContextHolder(context, 12)
    }

    constructor(attributes: PlaybackAttributes) {
        tag = 17
        // Builds fixed audio attributes, adding the capture policy only on SDK 29 and later and
        // the spatialization behavior only on SDK 32 and later.
        val builder = AudioAttributes.Builder().setContentType(0).setFlags(0).setUsage(1)
        val sdkInt = MediaUtil.SDK_INT
        if (sdkInt >= 29) {
            AudioAttributesApi29.setAllowedCapturePolicy(builder, 1)
        }
        if (sdkInt >= 32) {
            AudioAttributesApi32.setSpatializationBehavior(builder, 0)
        }
        target = builder.build()
    }

    constructor(quirks: Quirks) {
        // Tag 5 wraps the quirks in the JpegQuirkHolder that processJpegImage reads.
        tag = 5
        target = JpegQuirkHolder(quirks)
    }
}
