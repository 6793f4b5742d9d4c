/*
 * Gathers many unrelated callback interfaces into one class whose instances hold a fixed target
 * object and an integer kind. Each interface method casts target, and often its argument, to the
 * type it expects, then forwards the call. Several methods branch on kind, and their else branch
 * takes every value not listed. A kind that does not match target's type therefore fails with a
 * ClassCastException only when the callback fires. Methods that ignore kind assume target has the
 * single type they cast to.
 */
package app.fragments

import activity.ActivityResultCallback
import analytics.PlaybackMetricsListener
import analytics.SessionInfo
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.media3.common.Metadata
import androidx.media3.common.b_2
import audio.AudioSource
import capture.CaptureSession
import codec.CodecInfo
import codec.CodecScorer
import codec.CodecUtil
import com.applovin.impl.sdk.c_2
import com.applovin.impl.sdk.d_2
import com.facebook.internal.h_2
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.module.librarybaseui.ui.BaseActivity
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.unity3d.services.core.webview.WebView
import com.vungle.ads.internal.platform.AndroidPlatform
import concurrent.CallbackHolder
import concurrent.FutureResolver
import events.ListenerEvent
import exoplayer.DecoderCounters
import exoplayer.PlayerHolder
import futures.AsyncFunction
import insets.OnApplyWindowInsetsListener
import insets.WindowInsetsCompat
import java.io.IOException
import java.util.concurrent.ScheduledFuture
import lib.module.galberio.presentation.GalbeRioResultFragment
import lib.module.objectremovermodule.presentation.GalnoRioResultDialogFragment
import lib.module.photocore.FilterCollageActivity
import messaging.PendingTask
import messaging.WakefulIntents
import player.MediaMetadata
import player.PlaybackError
import player.PlayerListener
import player.TrackSelectionParameters
import preview.PreviewSession
import preview.TextureViewImpl
import reports.CrashReport
import rpc.NativeStyle
import runnables.TaskRunnable
import source.HolderInfo
import source.LayoutNode
import storage.ReportFiles
import text.CueGroup

class MultiCallbackHandler : ActivityResultCallback<Boolean?>, AsyncFunction<Void?, Void?>, ListenerEvent<Any?>,
    FutureResolver<Any?>, c_2.b_2, h_2, OnApplyWindowInsetsListener, OnSuccessListener<Any?>, CodecScorer<Any?>,
    Continuation<Any?, Any?>, OnCompleteListener<Any?> {

    // Selects which of the bundled callbacks this instance performs.
    val kind: Int
    /**
     * The object the callbacks act on. Its required type depends on kind and on which interface
     * method is invoked.
     */
    val target: Any?

    constructor(sessionInfo: SessionInfo, views: LayoutNode, info: HolderInfo, error: IOException, canceled: Boolean) {
        kind = 12
        target = info
    }

    constructor(sessionInfo: SessionInfo, target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun a(event: c_2.a_2) {
        d_2.b(target as d_2, event)
    }

    /**
     * input is ignored. Kind 1 returns the CaptureSession's releaseFuture, and every other kind
     * treats target as a PreviewSession.
     */
    override fun apply(input: Void?): ListenableFuture<Void?> {
        return when (kind) {
            1 -> (target as CaptureSession).releaseFuture
            else -> (target as PreviewSession).delegate.closeFuture()
        }
    }

    /**
     * The String cast runs outside the try, so a non-String target throws. A file is written only
     * when enabled is true and the parsed report has both reason and timestamp. Any exception
     * while parsing or writing is caught and ignored, so the caller never sees it.
     */
    override fun g(enabled: Boolean) {
        val url = target as String
        if (enabled) {
            try {
                val report = CrashReport(url)
                if (report.reason != null && report.timestamp != null) {
                    ReportFiles.writeFile(report.fileName, report.toString())
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Kind 17 treats target as an AndroidWebViewContainer and every other kind as a WebView. Both
     * hand the insets to a static method whose return value is passed back.
     */
    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {
            17 -> AndroidWebViewContainer.b(target as AndroidWebViewContainer, v, windowInsets)
            else -> WebView.a(target as WebView, v, windowInsets)
        }
    }

    /**
     * Kinds 2, 27 and the else branch unwrap result with !!, so a null result throws
     * NullPointerException there.
     */
    override fun onActivityResult(result: Boolean?) {
        val b = result
        when (kind) {
            0 -> target as BaseActivity
            2 -> {
                val galbeRioResultFragment = target as GalbeRioResultFragment
                // When granted, runs the Runnable held in lazyAction's value. When denied, shows a
                // short toast (0 is Toast.LENGTH_SHORT).
                if (b!!) {
                    (galbeRioResultFragment.lazyAction.value as Runnable).run()
                } else {
                    // context is null once the fragment is detached, in which case no toast is
                    // shown.
                    galbeRioResultFragment.context?.let { context ->
                        Toast.makeText(context, R.string.permission_denied, 0).show()
                    }
                }
            }
            27 -> {
                val galnoRioResultDialogFragment = target as GalnoRioResultDialogFragment
                if (b!!) {
                    galnoRioResultDialogFragment.actionListener?.run()
                } else {
                    galnoRioResultDialogFragment.context?.let { context ->
                        Toast.makeText(context, R.string.permission_denied, 0).show()
                    }
                }
            }
            else -> {
                // Every kind other than 0, 2 and 27 arrives here, so target must be a
                // FilterCollageActivity, which also serves as the toast's context.
                val filterCollageActivity = target as FilterCollageActivity
                if (b!!) {
                    filterCollageActivity.pendingAction?.run()
                } else {
                    Toast.makeText(filterCollageActivity, R.string.permission_not_granted, 0).show()
                }
            }
        }
    }

    /**
     * The task's outcome is never examined. Kind 25 uses trySetResult, which leaves an
     * already-completed source unchanged. Other kinds cancel the future without interrupting it,
     * since false is passed.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            24 -> WakefulIntents.complete(target as Intent)
            25 -> (target as PendingTask).completionSource.trySetResult(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    /**
     * Ignores kind; obj must be an AppSetIdInfo and target an AndroidPlatform.
     */
    override fun onSuccess(obj: Any?) {
        AndroidPlatform.b(target as AndroidPlatform, obj as AppSetIdInfo)
    }

    override fun then(task: Task<Any?>): Any? {
        target as NativeStyle
        // getResult rethrows a task failure that is an IOException as that exception. A null
        // bundle becomes SERVICE_NOT_AVAILABLE.
        val bundle = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // Keys are checked in order. registration_id is returned if present, then unregistered is
        // returned. After that, error "RST" becomes INSTANCE_ID_RESET and any other error is
        // thrown under its own text, so a bundle holding only error="TIMEOUT" throws
        // IOException("TIMEOUT").
        val token = bundle.getString("registration_id") ?: run {
            val unregistered = bundle.getString("unregistered")
            // This return leaves then itself, not just the run block, so the unregistered value
            // becomes the task's result.
            if (unregistered != null) return unregistered
            val error = bundle.getString("error")
            if ("RST" == error) {
                throw IOException("INSTANCE_ID_RESET")
            }
            if (error != null) {
                throw IOException(error)
            }
            // The Throwable is passed only so the log carries a stack trace.
            Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        return token
    }

    /**
     * obj is the listener being notified and target is the payload. Kinds 3 to 7 expect a
     * PlayerListener, while 10, 11 and the else branch expect a PlaybackMetricsListener.
     */
    override fun invoke(obj: Any?) {
        when (kind) {
            3 -> (obj as PlayerListener).onMediaMetadataChanged(target as MediaMetadata)
            4 -> (obj as PlayerListener).onTrackSelectionParametersChanged(target as TrackSelectionParameters)
            5 -> (obj as PlayerListener).onCues(target as CueGroup)
            // Reads the player's metadata each time a listener is invoked, so listeners see the
            // value current at that moment.
            6 -> (obj as PlayerListener).onMediaMetadataChanged((target as PlayerHolder).player.mediaMetadata)
            7 -> (obj as PlayerListener).onMetadata(target as Metadata)
            10 -> (obj as PlaybackMetricsListener).pendingError = target as PlaybackError
            11 -> {
                val metrics = obj as PlaybackMetricsListener
                val counters = target as DecoderCounters
                // Counts add up across calls: 3 dropped buffers followed by 2 more leave
                // droppedFrames 5 higher than before.
                metrics.droppedFrames += counters.droppedBufferCount
                metrics.playedFrames += counters.renderedOutputBufferCount
            }
            else -> (obj as PlaybackMetricsListener).lastDataType = (target as HolderInfo).dataType
        }
    }

    /**
     * Returns 1 when both checks pass, else 0. The codec's mimeType must equal format.n or
     * CodecUtil.alternativeMimeType(format), and isFormatSupported(format, false) must hold. The
     * mime comparison runs first, so the support check is skipped on a mismatch.
     */
    override fun matches(obj: Any?): Int {
        val codecInfo = obj as CodecInfo
        val format = target as b_2
        val formatMimeType = format.n
        val mimeType = codecInfo.mimeType
        return if ((mimeType == formatMimeType || mimeType == CodecUtil.alternativeMimeType(format)) &&
            codecInfo.isFormatSupported(format, false)
        ) 1 else 0
    }

    /**
     * Returns a fixed string label in both branches.
     */
    override fun onNextFrame(completer: CallbackHolder<Any?>): Any? {
        return when (kind) {
            9 -> {
                val audioSource = target as AudioSource
                // The completer is handed to a TaskRunnable on the source's executor, so it is
                // completed later on that executor, not within this call.
                audioSource.executor.execute(TaskRunnable(20, audioSource, completer))
                "AudioSource-release"
            }
            else -> {
                val textureView = target as TextureViewImpl
                // Stores the completer on the TextureViewImpl and returns without completing it.
                textureView.nextFrameCompleter.set(completer)
                "textureViewImpl_waitForNextFrame"
            }
        }
    }
}
