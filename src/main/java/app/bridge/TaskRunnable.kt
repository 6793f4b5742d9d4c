/*
 * Runs one of many small jobs chosen by the integer kind, casting the two untyped arguments to
 * whatever types that branch expects, so a kind paired with the wrong arguments fails with a
 * ClassCastException at its first cast. Some branches chain into others: kind 6 processes an image
 * and posts kind 7, 8 or 9 to the main executor, and those complete the capture task and hand off
 * to the dispatcher's executor as a ToonAction, kind 12 or kind 11. Kinds 26 to 28 work on state
 * shared between a SurfaceRenderTask, its renderer and SurfaceOwner objects. Any kind outside 0 to
 * 28 falls to the final branch, which treats the arguments as an owner event.
 */
package app.bridge

import ads.applovin.HairColorLauncher
import ads.support.AdUtils
import ads.support.AdsApplicationListener
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.Surface
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import app.actions.ToonAction
import app.animation.RestoreVisibilityListener
import app.camera3.VisibilityAnimatorListener
import app.camera.ui.ShowErrorAction
import app.selvizo.model.SelectedItem
import app.selvizo.ui.SaveViewSnapshotCoroutine
import app.selvizo.ui.ToOperationAction
import app.capture.CaptureDispatcher
import app.capture.CaptureSession
import app.capture.CaptureTask
import app.capture.PendingAction
import app.capture.ProcessHolder
import app.capture.ProcessRequest
import app.capture.Processor
import app.common.utils.Completable
import app.common.utils.OwnerEvent
import app.common.utils.ProcessedImage
import app.common.utils.ProcessingException
import app.common.utils.ResultConsumer
import app.common.utils.ResultValue
import app.common.utils.SurfaceRequest
import app.dispatch.DeferrableSurface
import app.dispatch.DispatchCallback
import app.dispatch.NoResult
import app.dispatch.SaveOverlayTask
import app.dispatch.Subscription
import app.dispatch.ValueBox
import app.functions.EventConsumer
import app.futures.CallbackHolder
import app.holders.Holder
import app.holders.WrapperHolder
import app.logging.BundleUtils
import app.models.ModelPair
import app.overlay.MainExecutor
import app.weldarex.model.WeldaRexRequest
import qualedor.ActionWeldaRexQueueListToResult
import app.weldarex.navigation.ImagePreviewRequest
import app.render.RenderListener
import app.render.RenderSurface
import app.render.RenderSurfaceCallback
import app.render.SurfaceOwner
import app.render.SurfaceRenderTask
import app.reports.TransportSender
import app.results.DataResult
import app.sinks.ModelSink
import app.threading.ThreadChecks
import app.transport.api.Priority
import app.transport.runtime.TransportImpl
import app.transport.runtime.TransportRuntime
import app.util2.UiHelpers
import com.velberel.module.hdcamerapro.CameraFragment
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import com.velberel.module.hdcamerapro.R
import com.example.makeupmodule.MakeUpMainActivity
import com.example.makeupmodule.ui.MakeUpHomeFragment
import com.example.photoanimatemodule.presentation.WeldaRexOperationActivity
import com.example.photoanimatemodule.presentation.WeldaRexPreviewFragment
import com.example.photoanimatemodule.presentation.WeldaRexQueueListFragment
import com.facebook.appevents.Checks
import com.facebook.appevents.FragmentEventsLogger
import crashlytics.CrashlyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.module.selvizo.SelviZoMainActivity
import lib.module.selvizo.presentation.SelviZoHomeFragment
import lib.module.selvizo.presentation.SelviZoOperationFragment
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one of several small tasks, chosen by [kind], on the two given arguments.
 */
class TaskRunnable(val kind: Int, val first: Any?, val second: Any?) :
    Runnable {
    override fun run() {
        when (kind) {
            // Priority and StrictMode policy are applied to the thread that executes this runnable
            // and are not restored afterwards, so they stay in force for later work on that
            // thread.
            0 -> {
                val config = (first as ThreadConfig)
                Process.setThreadPriority(config.priority)
                val policy = config.policy
                // A null policy leaves the thread's current StrictMode policy unchanged.
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (second as Runnable).run()
            }

            // Success and failure both go to the same ResultCallback in handler.target, and
            // onSuccess sits inside the try as well, so an Exception thrown by onSuccess is also
            // reported through onFailure; Errors are not caught and leave run.
            1 -> {
                val callable = (first as Callable<*>)
                val handler = second as TaggedHandler
                try {
                    val result = callable.call()
                    (handler.target as ResultCallback).onSuccess(result)
                } catch (e: Exception) {
                    (handler.target as ResultCallback).onFailure(e)
                }

            }

            // Kinds 2 and 4 differ only in the type the first argument is cast to before it
            // reaches NoResult.onResult.
            2 -> {
                val result = (first as DataResult)
                (second as NoResult).onResult(result)
            }

            // The second completable is optional and is completed only after the first; if
            // completing the first throws, the second is never reached.
            3 -> {
                val completable = (first as Completable)
                completable.complete()
                val other = second as Completable?
                other?.complete()
            }

            4 -> {
                val result = (first as ResultValue)
                (second as NoResult).onResult(result)
            }

            5 -> {
                val consumer = (first as ResultConsumer)
                consumer.consume(second as SurfaceRequest)
            }

            // Processing runs on whichever thread executes this, and every outcome is posted to
            // the main executor: a null outputFormat selects in-memory processing and kind 7,
            // otherwise the image is saved and kind 8 follows, and every caught failure goes to
            // kind 9.
            6 -> {
                val processor = (first as Processor)
                val request = second as ProcessRequest
                val holder = request.holder
                try {
                    if (holder.outputFormat == null) {
                        val image = processor.processImage(request)
                        MainExecutor.get().execute(TaskRunnable(7, holder, image))
                    } else {
                        val results = processor.saveImage(request)
                        MainExecutor.get().execute(TaskRunnable(8, holder, results))
                    }
                } catch (e: ProcessingException) {
                    MainExecutor.get().execute(TaskRunnable(9, holder, e))
                } catch (e: OutOfMemoryError) {
                    val exception =
                        ProcessingException("Processing failed due to low memory.", e)
                    MainExecutor.get().execute(TaskRunnable(9, holder, exception))
                } catch (e: RuntimeException) {
                    val exception = ProcessingException("Processing failed.", e)
                    MainExecutor.get().execute(TaskRunnable(9, holder, exception))
                }

            }

            // Kinds 7, 8 and 9 share one guard, run on the main thread, and deliver nothing if the
            // task is already completed, so only the first of them to run for a task reports a
            // result.
            7 -> {
                val holder = (first as ProcessHolder)
                val task = holder.task
                ThreadChecks.checkMainThread()
                if (!task.completed) {
                    // The message states the order this check enforces: the capture future must
                    // already be done before any final result is delivered.
                    Checks.check(
                        task.capture.future.isDone,
                        "onImageCaptured() must be called before onFinalResult()"
                    )
                    // The task is marked complete before the hand-off, so a later kind 7, 8 or 9
                    // for the same task finds completed set and does nothing.
                    task.complete()
                    val dispatcher = task.dispatcher
                    val image = second as ProcessedImage
                    val action = ToonAction(dispatcher, image)
                    dispatcher.executor.execute(action)
                }

            }

            8 -> {
                val holder = (first as ProcessHolder)
                val task = holder.task
                ThreadChecks.checkMainThread()
                if (!task.completed) {
                    Checks.check(
                        task.capture.future.isDone,
                        "onImageCaptured() must be called before onFinalResult()"
                    )
                    task.complete()
                    val dispatcher = task.dispatcher
                    val results = second as WrapperHolder
                    // The saved results go on to kind 12, which runs on the dispatcher's own
                    // executor rather than on the main executor.
                    val action = TaskRunnable(12, dispatcher, results)
                    dispatcher.executor.execute(action)
                }

            }

            9 -> {
                val holder = (first as ProcessHolder)
                val task = holder.task
                ThreadChecks.checkMainThread()
                if (!task.completed) {
                    Checks.check(
                        task.capture.future.isDone,
                        "onImageCaptured() must be called before onFinalResult()"
                    )
                    task.complete()
                    ThreadChecks.checkMainThread()
                    val dispatcher = task.dispatcher
                    val exception = second as ProcessingException
                    // The error continues as kind 11, which passes it to the dispatcher's
                    // callback.
                    val action = TaskRunnable(11, dispatcher, exception)
                    dispatcher.executor.execute(action)
                }

            }

            10 -> {
                val session = (first as CaptureSession)
                val task = second as CaptureTask
                // Drops the finished capture task from the session's pending collection.
                session.pending.remove(task)

            }

            11 -> {
                // A missing callback becomes an IllegalStateException carrying this message
                // instead of the error being dropped silently.
                val callback = (first as CaptureDispatcher).callback
                    ?: throw IllegalStateException("One and only one callback is allowed.")
                callback.onCaptureError((second as ProcessingException))

            }

            // Kind 12 finishes a save for a CameraFragment; all UI work is skipped once the
            // fragment is no longer added, and a null dispatcher callback throws at the non-null
            // assertion.
            12 -> {
                val callback = (first as CaptureDispatcher).callback!!
                val results = (second as WrapperHolder)
                val fragment = (callback.target as CameraFragment)
                if (fragment.isAdded) {

                    // A null value means the save produced no location, so no result URI is set
                    // and an error action is posted to the binding's handler instead.
                    val uri = results.value as Uri?
                    if (uri != null) {
                        fragment.setResultUri(uri)
                        Log.d("CameraFragment", "Photo saved in $uri")
                    } else {
                        fragment.binding.handler.post(ShowErrorAction(fragment, 1))
                    }

                    // Whenever a result target is set, the hosting activity finishes after the
                    // save; only the three listed targets, and only with a URI, first set
                    // RESULT_OK with the URI string under result_uri, while other targets finish
                    // without a result set here.
                    val targetModule = fragment.resultTarget
                    if (targetModule != null) {
                        when (targetModule) {
                            "module", "bg_changer", "cropper" -> if (uri != null) {
                                val returnIntent = Intent().apply {
                                    putExtra("result_uri", uri.toString())
                                }
                                fragment.requireActivity().setResult(Activity.RESULT_OK, returnIntent)
                            }
                        }

                        // requireActivity throws when the fragment is detached, so isAdded is
                        // checked again just before finishing.
                        if (fragment.isAdded) {
                            fragment.requireActivity().finish()
                        }
                    }
                    // finish() only schedules teardown, so the capture mask lookup below still
                    // runs against the current view.
                    val mask = fragment.requireView().findViewById<View>(R.id.captureMask)

                    // The white flash fades to transparent only while the view lifecycle is at
                    // least RESUMED; otherwise the mask is hidden at once with no animation.
                    if (fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        val anim = ObjectAnimator.ofInt(
                            mask, "backgroundColor", Color.WHITE, Color.TRANSPARENT
                        )
                        anim.addListener(VisibilityAnimatorListener(mask, mask, mask))
                        anim.setDuration(400L)
                        // ArgbEvaluator blends each colour channel separately; without it ofInt
                        // would step through the raw int values and show wrong colours in between.
                        anim.setEvaluator(ArgbEvaluator())
                        anim.start()
                        anim.addListener(RestoreVisibilityListener(anim, fragment))
                    } else {
                        mask.visibility = View.GONE
                    }
                }


            }

            13 -> {
                val callback = (second as DispatchCallback)
                val task = (first as SaveOverlayTask)
                try {
                    // ExecutionException and InterruptedException from reading the future's value
                    // both go to onError; any other exception leaves run.
                    callback.onResult(task.future.value)
                } catch (e: ExecutionException) {
                    callback.onError(e)
                } catch (e: InterruptedException) {
                    callback.onError(e)
                }

            }

            14 -> {
                val surface = (first as DeferrableSurface)
                val stackTrace = (second as String)
                // On normal termination the shared total count is decremented and logged together
                // with the used count; any exception logs a warning that includes the stack trace
                // passed as the second argument.
                try {
                    surface.terminationFuture.get()
                    surface.logCounts(
                        DeferrableSurface.totalCount.decrementAndGet(),
                        DeferrableSurface.usedCount.get(),
                        "Surface terminated"
                    )
                } catch (e: Exception) {
                    BundleUtils.warn(
                        "DeferrableSurface",
                        "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace
                    )
                    // closed and useCount are read under the surface lock, so the message shows a
                    // consistent pair before the IllegalArgumentException wraps the original
                    // exception.
                    synchronized(surface.lock) {
                        val closed = surface.closed
                        val useCount = surface.useCount
                        val args = arrayOf<Any?>(surface, closed, useCount)
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                *args
                            ), e
                        )
                    }
                }

            }

            15 -> {
                val liveData = (first as Holder).liveData as LiveData<*>
                val subscription = (second as Subscription)
                // LiveData.removeObserver must be called on the main thread, so whatever executes
                // kind 15 has to run there.
                liveData.removeObserver(subscription)

            }

            16 -> {
                val box = ((first as Holder).liveData as LiveData<*>).value as ValueBox?
                val completer = second as CallbackHolder
                // A null value means the LiveData has never been set, so the completer fails
                // instead of completing with null.
                if (box == null) {
                    completer.setException(IllegalStateException("Observable has not yet been initialized with a value."))
                } else {
                    completer.set(box.value)
                }

            }

            17 -> {
                val subscription = (first as Subscription)
                // The active flag is read when the job runs, so an update queued before the
                // subscription was deactivated is dropped rather than delivered.
                if (subscription.active.get()) {
                    val box = second as ValueBox
                    subscription.observer.onUpdate(box.value)
                }

            }

            18 -> {
                // Opens the camera activity from the MakeUp home screen; the returned result
                // arrives through the fragment's resultLauncher, not through this runnable.
                val bundle = UiHelpers.createBundle("camera_event", "module")
                bundle.putParcelable("configKeys", (first as MakeUpMainActivity).configKeys)

                val fragment = (second as MakeUpHomeFragment)
                val context = fragment.requireContext()
                val intent = Intent(context, HDCameraMainActivity::class.java)
                intent.putExtras(bundle)

                fragment.resultLauncher.launch(intent)
            }

            19 -> {
                val logger = (first as CrashlyticsLogger)
                val key = (second as String)
                val flag = false
                // Kind 19 always writes false for the given key.
                logger.setFlag(key, flag)

            }

            20 -> {
                val pair = (first as ModelPair)
                (pair.sink as ModelSink).update(pair.key as String, second as List<*>)

            }

            21 -> {
                val item = (first as SelectedItem)
                val photoUrl = item.photoUrl
                val scale = item.scale
                val positionX = item.positionX
                val positionY = item.positionY
                // The position, scale and photo URL of the selected item are packed into one
                // navigation action for the home fragment.
                val action = ToOperationAction(positionX, positionY, scale, photoUrl)
                AdUtils.observeInFragment(second as SelviZoHomeFragment, action)

            }

            22 -> {
                val fragment = (first as SelviZoOperationFragment)
                val owner = fragment.viewLifecycleOwner
                val scope = owner.lifecycleScope
                val dispatcher = Dispatchers.IO
                val activity = second as SelviZoMainActivity
                // Running in the view lifecycle scope means the snapshot job is cancelled when the
                // fragment's view is destroyed, and viewLifecycleOwner throws if no view exists;
                // the work runs on the IO dispatcher.
                scope.launch(
                    dispatcher,
                    block = SaveViewSnapshotCoroutine(fragment, activity, null)
                )

            }

            23 -> {
                val activity = (first as WeldaRexOperationActivity)
                val serviceName = "connectivity"
                val manager = activity.getSystemService(serviceName) as ConnectivityManager
                // From Android Q the active network's capabilities must include internet, and a
                // null network or null capabilities counts as offline; older releases fall back to
                // activeNetworkInfo.isConnected.
                val isConnected: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val network = manager.activeNetwork
                    val capabilities = manager.getNetworkCapabilities(network)
                    capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                } else {
                    val networkInfo = manager.activeNetworkInfo
                    networkInfo != null && networkInfo.isConnected == true
                }

                if (isConnected) {
                    // Only the connected path needs imageUri, and it throws here if imageUri is
                    // null.
                    val imageUri = activity.imageUri!!
                    val request = ImagePreviewRequest(imageUri)
                    AdUtils.observeInFragment(second as WeldaRexPreviewFragment, request)
                } else {
                    // When offline, the application must implement AdsApplicationListener,
                    // otherwise the cast throws.
                    val application: Application = activity.application
                    (application as AdsApplicationListener).showPaywallDialog(activity)
                }

            }

            24 -> {
                val request = (first as WeldaRexRequest)
                val filesPath = request.filesPath
                // Navigates from the queue list to the result screen, carrying the request's files
                // path.
                val action = ActionWeldaRexQueueListToResult(filesPath)
                val navigator = FragmentEventsLogger.from(second as WeldaRexQueueListFragment)
                navigator.dispatch(action)

            }

            25 -> {
                val sender = (first as TransportSender)
                // Only a TransportImpl can have its context rescheduled at HIGHEST priority; any
                // other transport is just logged when the tag allows WARN, and every Exception is
                // swallowed.
                try {
                    val transport = sender.transport
                    val priority = Priority.HIGHEST
                    if (transport is TransportImpl) {
                        val transportContext = transport.transportContext
                        val prioritized = transportContext.withPriority(priority)
                        TransportRuntime.getInstance().scheduler.schedule(prioritized, 1)

                    } else {
                        val tag = HairColorLauncher.tagFor("ForcedSender")
                        if (Log.isLoggable(tag, Log.WARN)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                        }
                    }
                } catch (e: Exception) {
                    // do nothing
                }

                // The latch is counted down outside the try, so a thread waiting on it is released
                // whether scheduling succeeded, was skipped or threw an Exception.
                val latch = (second as CountDownLatch)
                latch.countDown()

            }

            26 -> {
                val task = (first as SurfaceRenderTask)
                val owner = (second as SurfaceOwner)
                val config = task.config
                val action = PendingAction(2, task, owner)
                // config and pendingAction are written and ready is read under one lock, so
                // notifyReady always sees both values set; the notification itself runs after the
                // lock is released.
                val ready = synchronized(owner.lock) {
                    owner.config = config
                    owner.pendingAction = action
                    owner.ready
                }
                if (ready) {
                    owner.notifyReady()
                }

                val surface = owner.surface
                val renderer = task.renderer
                // The renderer is activated and prepared before the owner's surface is registered
                // with it.
                renderer.setActive(true)
                renderer.prepare()
                val surfaces = renderer.surfaces
                // A placeholder is stored only when the surface has no entry yet, so a real
                // RenderSurface already registered is never replaced.
                if (!surfaces.containsKey(surface)) {
                    surfaces.put(surface, RenderSurface.PLACEHOLDER)
                }

                // The task remembers which surface each owner brought, keyed by the owner.
                task.surfaceMap.put(owner, surface)

            }

            27 -> {
                val task = (first as SurfaceRenderTask)
                task.listeners.add(second as RenderListener)

            }

            28 -> {
                val task = (first as SurfaceRenderTask)
                val request = (second as SurfaceRequest)
                // frameCount goes up once for each surface request handled by this branch.
                task.frameCount++
                val renderer = task.renderer
                renderer.setActive(true)
                renderer.prepare()
                val textureId = renderer.textureId
                // The texture is created on the renderer's texture id, read only after setActive
                // and prepare, and its buffer is sized to the requested resolution, for example
                // 1920 by 1080.
                val texture = SurfaceTexture(textureId)
                texture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
                val outputSurface = Surface(texture)
                val callback = RenderSurfaceCallback(task, texture, outputSurface)
                // The callback holds the texture and the surface wrapping it, so the request side
                // can release both once it no longer uses the surface.
                request.provideSurface(outputSurface, task.config, callback)
                // Frame-available callbacks go to the task and run on the thread of the task's
                // handler.
                texture.setOnFrameAvailableListener(task, task.handler)

            }

            else -> {
                // Any unlisted kind wraps the owner in an OwnerEvent for whichever consumer the
                // reference holds when this runs; a null reference value throws.
                val owner = (first as SurfaceOwner)
                @Suppress("UNCHECKED_CAST")
                val consumerRef = (second as AtomicReference<EventConsumer<Any?>>)
                consumerRef.get().accept(OwnerEvent<Any?>(owner))
            }
        }
    }
}
