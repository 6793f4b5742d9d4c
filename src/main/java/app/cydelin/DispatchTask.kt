/*
 * Runs one of many jobs chosen by kind, each casting the untyped target to the type it expects, so
 * a mismatched kind and target fails with ClassCastException only when the job runs. Most jobs are
 * one-shot: starting save or share coroutines on lifecycle scopes, binding a remote service,
 * deleting a GL texture, clearing references or completing handlers. Others loop: kind 6 drains a
 * TaskScheduler, kind 8 drains a SerialExecutor through drainQueue, and kind 14 blocks on a
 * reference queue. Kind 6 resubmits this instance after a failure, kind 26 reposts it each frame,
 * and the default branch removes its pending posts.
 */
package app.cydelin

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.opengl.GLES20
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.Menu
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.workers.ConstraintTrackingWorker
import appbar.ToolbarBar
import cache.ActiveEntries
import callbacks.HandlerCallback
import collage.CollageSaveCoroutine
import com.example.makeupmodule.MakeUpMainActivity
import com.example.makeupmodule.ui.MakeUpResultFragment
import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.util.concurrent.ListenableFuture
import completion.CompletionHandler
import concurrent.FutureCallbackTask
import concurrent.ReleaseHandle
import constraints.ConstraintChecker
import continuations.DispatchContinuation
import diagnostics.LogUtils
import errors.ErrorDescriptions
import executor.CancellableRunnable
import executor.SerialExecutor
import extensions.FragmentExtensions
import gl.TextureHolder
import hostview.TouchHostView
import ignite.IgniteServiceConnector
import ignitelog.IgniteLogger
import installations.InstallationsClient
import kotlinx.coroutines.launch
import lib.module.collagemodule.FilterCollageActivity
import lib.module.galberio.presentation.GalbeRioResultFragment
import lib.module.objectremovermodule.presentation.GalnoRioResultDialogFragment
import lib.module.photocore.ShowImageActivity
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentResult
import loader.LoaderHost
import logging.DrawLogger
import makeup.handlers.SaveImageCoroutine
import menu.MenuImpl
import modules.SaveToPicturesCoroutine
import onedt.ErrorCategory
import onedt.ErrorReason
import onedt.ErrorReporter
import pending.PendingCallback
import photo.ImageShareCoroutine
import app.creation.SaveCollageCoroutine
import realtime.RealtimeConnection
import realtime.StreamContinuation
import refs.EntryReference
import render.RenderTarget
import scheduler.TaskScheduler
import scroll.ListAutoScroller
import sheet.SettleTracker
import utils.ViewUtils
import workruntime.WorkRuntime
import wrappers.TaskWrapper
import java.lang.ref.ReferenceQueue
import java.util.Date
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

class DispatchTask(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> task0(target)
            1 -> task1(target)
            2 -> task2(target)
            3 -> task3(target)
            4 -> task4(target)
            5 -> task5(target)
            6 -> task6(target)
            7 -> task7(target)
            8 -> task8(target)
            9 -> task9(target)
            10 -> task10(target)
            11 -> task11(target)
            12 -> task12(target)
            13 -> task13(target)
            14 -> task14(target)
            15 -> task15(target)
            16 -> task16(target)
            17 -> task17(target)
            18 -> task18(target)
            19 -> task19(target)
            20 -> task20(target)
            21 -> task21(target)
            22 -> task22(target)
            23 -> task23(target)
            24 -> task24(target)
            25 -> refreshIfDue()
            26 -> task26(target)
            27 -> task27(target)
            28 -> {}
            else -> {
                // Kind 28 does nothing; every kind not matched above, negatives included, treats
                // target as a TouchHostView and replays its previousMotionEvent as a simulated
                // move, and does nothing when there is no previous event.
                val hotPanelView = target as TouchHostView

                // Removing this runnable first drops any pending post of it from the view's queue
                // before the event is replayed.
                hotPanelView.removeCallbacks(this)
                val hotPanelMotionEvent = hotPanelView.previousMotionEvent
                if (hotPanelMotionEvent != null) {
                    val isMouseEvent = hotPanelMotionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE
                    val action = hotPanelMotionEvent.actionMasked

                    // Mouse events stop being resent on hover exit or up; other tool types stop
                    // only on ACTION_UP. For example, a finger at ACTION_MOVE is resent, while one
                    // at ACTION_UP is not.
                    val shouldResend = if (isMouseEvent) {
                        action != MotionEvent.ACTION_HOVER_EXIT && action != MotionEvent.ACTION_UP
                    } else {
                        action != MotionEvent.ACTION_UP
                    }

                    if (shouldResend) {
                        // Hover enter and hover move are resent as ACTION_HOVER_MOVE; every other
                        // action, ACTION_DOWN included, is resent as ACTION_MOVE.
                        val newAction = if (action != MotionEvent.ACTION_HOVER_MOVE && action != MotionEvent.ACTION_HOVER_ENTER) {
                            MotionEvent.ACTION_MOVE
                        } else {
                            MotionEvent.ACTION_HOVER_MOVE
                        }

                        hotPanelView.sendSimulatedEvent(hotPanelMotionEvent, newAction, hotPanelView.relayoutTime, false)
                    }
                }
            }
        }
    }

    private fun task0(target: Any) {
        val r = target as ToonMeModuleFragmentResult
        // Nothing runs while outputFile is null; the work itself is done by ResultContextAction
        // kind 0 through FragmentExtensions.withContext.
        if (r.outputFile != null) {
            FragmentExtensions.withContext(r, ResultContextAction(r, 0))
        }
    }

    private fun task1(target: Any) {
        (target as TaskWrapper).delegate.execute()
    }

    private fun task2(target: Any) {
        // The connector's lock is held for the whole bind, so binds on the same connector run one
        // at a time.
        synchronized((target as IgniteServiceConnector).lock) {
            val empty = Intent()
            // The intent explicitly names the remote service class inside the connector's
            // packageName, and the connector itself is passed to bindService as the connection
            // callback.
            empty.setClassName(
                (target as IgniteServiceConnector).packageName,
                "com.digitalturbine.ignite.cl.IgniteRemoteService"
            )
            val context = (target as IgniteServiceConnector).context
            // Without a context there is no bind attempt and no error report.
            context?.let {
                try {
                    context.bindService(empty, target as IgniteServiceConnector, Context.BIND_AUTO_CREATE)
                } catch (th: Throwable) {
                    IgniteLogger.instance.logger?.e("Failed to bind IgniteRemoteService", th)
                    // Every bind failure is logged, but one whose message contains "Too many bind
                    // requests" is not reported; a failure with a null message is reported.
                    if (th.message?.contains("Too many bind requests") != true) {
                        ErrorReporter.report(
                            ErrorCategory.ONE_DT_GENERAL_ERROR,
                            ErrorDescriptions.describe(
                                th,
                                ErrorReason.IGNITE_SERVICE_UNAVAILABLE
                            )
                        )
                    }
                }
            }
        }
    }

    private fun task3(target: Any) {
        // glDeleteTextures takes an array, so the single id is wrapped in a one-element IntArray;
        // afterwards textureId is set to -1. Like any GL call, this needs the GL context that owns
        // the texture to be current on the calling thread.
        val textureIds = IntArray(1)
        textureIds[0] = (target as TextureHolder).textureId
        GLES20.glDeleteTextures(1, textureIds, 0)
        (target as TextureHolder).textureId = -1
    }

    private fun task4(target: Any) {
        val resultFragment = target as MakeUpResultFragment
        val activity = resultFragment.activity
        // The save coroutine starts only when the activity is alive and is a MakeUpMainActivity.
        // It is launched on the view lifecycle scope, so it is cancelled when the view is
        // destroyed, and reading viewLifecycleOwner throws if the fragment has no view.
        if (ViewUtils.isActivityAlive(activity) && activity is MakeUpMainActivity) {
            resultFragment.viewLifecycleOwner.lifecycleScope.launch {
                SaveImageCoroutine(resultFragment, activity)
            }
        }
    }

    private fun task5(target: Any) {
        (target as RenderTarget).refresh()
    }

    private fun task6(target: Any) {
        // Keeps taking tasks until awaitNextTask returns null, which is the only normal way out of
        // the loop.
        while (true) {
            val executorHelper = target as TaskScheduler
            // awaitNextTask is called under the scheduler's monitor, but the task itself runs
            // outside it.
            val runnable = synchronized(executorHelper) { executorHelper.awaitNextTask() } ?: return

            // Every task handed out must have a queue; a null queue throws here.
            val queue = runnable.queue!!
            val executorHelper2 = target as TaskScheduler
            // Timing is taken only when FINE logging is on; otherwise nanoTime stays -1 and is
            // read only inside the logging branches, which are skipped.
            val isLoggable = TaskScheduler.logger.isLoggable(Level.FINE)
            var nanoTime = -1L
            if (isLoggable) {
                nanoTime = System.nanoTime()
                DrawLogger.log(runnable, queue, "starting")
            }
            try {
                TaskScheduler.runTask(executorHelper2, runnable)
            } catch (th: Throwable) {
                try {
                    (executorHelper2.backend.executor as ThreadPoolExecutor).execute(this)
                    throw th
                } finally {
                    if (isLoggable) DrawLogger.log(
                        runnable,
                        queue,
                        DrawLogger.formatDuration(System.nanoTime() - nanoTime) + "failed a run in "
                    )
                }
            }
            if (isLoggable) {
                DrawLogger.log(
                    runnable,
                    queue,
                    DrawLogger.formatDuration(System.nanoTime() - nanoTime) + "finished run in "
                )
            }
        }
    }

    private fun task7(target: Any) {
        val interruptibleRunnable = (target as HandlerCallback).runnable
        // getAndSet(null) clears pending and reports in one step whether it was set, so only a
        // caller that finds a non-null value removes the runnable from the handler.
        if ((interruptibleRunnable as CancellableRunnable).pending.getAndSet(null) != null) {
            val handler = (target as HandlerCallback).handler as Handler
            handler.removeCallbacks(interruptibleRunnable)
        }
    }

    /**
     * If drainQueue throws an Error, state is put back to 1 under the queue lock before the Error
     * is rethrown; otherwise state would stay 4 and every later drainQueue call would return at
     * once. RuntimeExceptions from tasks never reach here because drainQueue logs them.
     */
    private fun task8(target: Any): Unit = try {
        drainQueue()
    } catch (e: Error) {
        synchronized((target as SerialExecutor).queue) {
            (target as SerialExecutor).state = 1
        }
        throw e
    }

    /**
     * cancel(true) lets a future that has already started be interrupted as well as cancelled.
     */
    private fun task9(target: Any) {
        (target as ListenableFuture<*>).cancel(true)
    }

    private fun task10(target: Any) = run {
        (target as ReleaseHandle).second = null
        (target as ReleaseHandle).first = null
    }

    private fun task11(target: Any) {
        (target as SettleTracker).posted = false
        val behavior = (target as SettleTracker).behavior as BottomSheetBehavior<*>
        val dragHelper = behavior.M
        // While M is non-null and its continueSettling() returns true, settling goes on toward
        // targetState; otherwise J is called with targetState, but only if L still equals
        // STATE_SETTLING.
        if (dragHelper != null && dragHelper.continueSettling()) {
            (target as SettleTracker).continueSettlingTo((target as SettleTracker).targetState)
        } else if (behavior.L == BottomSheetBehavior.STATE_SETTLING) {
            behavior.J((target as SettleTracker).targetState)
        }
    }

    private fun task12(target: Any) {
        // This is the collagemodule FilterCollageActivity; task23 handles the photocore class of
        // the same name with a different save coroutine.
        val activity = (target as FilterCollageActivity)
        activity.lifecycleScope.launch {
            CollageSaveCoroutine(activity)
        }
    }

    private fun task13(target: Any) {
        val fragment = (target as GalbeRioResultFragment)
        // Works like task0, but for GalbeRioResultFragment with ResultContextAction kind 1;
        // nothing runs while resultFile is null.
        if (fragment.resultFile != null) {
            FragmentExtensions.withContext(fragment, ResultContextAction(fragment, 1))
        }
    }

    /**
     * Runs until its thread is interrupted, so it needs a thread of its own. Every enqueued reference must be an
     * EntryReference.
     */
    private fun task14(target: Any) {
        val entries = target as ActiveEntries
        while (true) {
            try {
                // remove() blocks, with no timeout, until a reference is enqueued.
                val reference = (entries.referenceQueue as ReferenceQueue<*>).remove() as EntryReference
                entries.cleanup(reference)
            } catch (e: InterruptedException) {
                // The interrupt flag is set again before returning, so the thread's owner can
                // still see that it was interrupted.
                Thread.currentThread().interrupt()
                return
            }
        }
    }

    private fun task15(target: Any) {
        val className = (target as androidx.work.impl.workers.ConstraintTrackingWorker).inputData
            .getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")

        // A null or empty delegate class name fails the work at once, without calling the worker
        // factory.
        when {
            TextUtils.isEmpty(className) -> {
                Logger.get().error(androidx.work.impl.workers.ConstraintTrackingWorker.f, "No worker to delegate to.")
                (target as androidx.work.impl.workers.ConstraintTrackingWorker).d.i(ListenableWorker.Result.Failure())
            }

            else -> {
                (target as androidx.work.impl.workers.ConstraintTrackingWorker).e = (target as androidx.work.impl.workers.ConstraintTrackingWorker).workerFactory
                    .a((target as androidx.work.impl.workers.ConstraintTrackingWorker).applicationContext, className,
                        (target as androidx.work.impl.workers.ConstraintTrackingWorker).a)
                // If e is still null after the factory call, the work fails with the same message
                // as a missing class name.
                when (val mDelegate = (target as androidx.work.impl.workers.ConstraintTrackingWorker).e) {
                    null -> {
                        Logger.get().debug(
                            androidx.work.impl.workers.ConstraintTrackingWorker.f,
                            "No worker to delegate to."
                        )
                        (target as androidx.work.impl.workers.ConstraintTrackingWorker).d.i(ListenableWorker.Result.Failure())
                    }
                    else -> {
                        // The database entry for this worker's id is looked up, and the work fails
                        // when there is none.
                        val workSpec = WorkRuntime.getInstance((target as androidx.work.impl.workers.ConstraintTrackingWorker).applicationContext)
                            .database.entryDao().findEntry((target as androidx.work.impl.workers.ConstraintTrackingWorker).id.toString())

                        when (workSpec) {
                            null -> (target as androidx.work.impl.workers.ConstraintTrackingWorker).d.i(ListenableWorker.Result.Failure())
                            else -> {
                                // The checker is loaded with this single entry through replace,
                                // and allMet is then asked about this worker's id alone.
                                val workConstraintsTracker = ConstraintChecker(
                                    (target as androidx.work.impl.workers.ConstraintTrackingWorker).applicationContext,
                                    (target as androidx.work.impl.workers.ConstraintTrackingWorker).taskExecutor, (target as androidx.work.impl.workers.ConstraintTrackingWorker)
                                )
                                workConstraintsTracker.replace(listOf(workSpec))
                                if (workConstraintsTracker.allMet((target as androidx.work.impl.workers.ConstraintTrackingWorker).id.toString())) {
                                    Logger.get()
                                        .debug(
                                            androidx.work.impl.workers.ConstraintTrackingWorker.f,
                                            "Constraints met for delegate $className"
                                        )
                                    try {
                                        // If startWork succeeds, a FutureCallbackTask kind 17 is
                                        // attached to the delegate's future on backgroundExecutor,
                                        // and this method returns without passing any result to
                                        // d.i itself.
                                        val mDelegatedWorkFuture = mDelegate.startWork()
                                        mDelegatedWorkFuture.addListener(
                                            FutureCallbackTask(
                                                target,
                                                17,
                                                mDelegatedWorkFuture, false
                                            ), (target as androidx.work.impl.workers.ConstraintTrackingWorker).backgroundExecutor
                                        )
                                        return
                                    } catch (th: Throwable) {
                                        Logger.get().debug(
                                            androidx.work.impl.workers.ConstraintTrackingWorker.f,
                                            "Delegated worker $className threw exception in startWork.",
                                            th
                                        )
                                        // If startWork throws, c is read under lock b: true passes
                                        // Retry to d.i and false passes Failure.
                                        val mLock = (target as androidx.work.impl.workers.ConstraintTrackingWorker).b
                                        synchronized(mLock) {
                                            when ((target as androidx.work.impl.workers.ConstraintTrackingWorker).c) {
                                                true -> {
                                                    Logger.get().debug(
                                                        androidx.work.impl.workers.ConstraintTrackingWorker.f,
                                                        "Constraints were unmet, Retrying."
                                                    )
                                                    (target as androidx.work.impl.workers.ConstraintTrackingWorker).d.i(ListenableWorker.Result.Retry())
                                                }
                                                else -> (target as androidx.work.impl.workers.ConstraintTrackingWorker).d.i(ListenableWorker.Result.Failure())
                                            }
                                        }
                                    }
                                } else {
                                    // When constraints are unmet the delegate is never started,
                                    // and Retry is passed to d.i.
                                    Logger.get().debug(
                                        androidx.work.impl.workers.ConstraintTrackingWorker.f,
                                        "Constraints not met for delegate $className. Requesting retry."
                                    )
                                    (target as androidx.work.impl.workers.ConstraintTrackingWorker).d.i(ListenableWorker.Result.Retry())
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun task16(target: Any) {
        (target as CompletionHandler).complete(null)
    }

    /**
     * Scroll state 0 is ViewPager's idle state, and it is set before populate() runs.
     */
    private fun task17(target: Any) = run {
        (target as ViewPager).setScrollState(0)
        (target as ViewPager).populate()
    }

    private fun task18(target: Any) {
        (target as com.bumptech.glide.l_2).c.a((target as com.bumptech.glide.l_2))
    }

    /**
     * Drops the view's children and component API, creates a new media view API from the
     * constructor context, attaches it and then initializes it with the saved constructor params
     * and this view.
     */
    private fun task19(target: Any) = run {
        (target as MediaView).removeAllViews()
        (target as MediaView).mAdComponentViewApi = null
        (target as MediaView).mMediaViewApi = DynamicLoaderFactory.makeLoader((target as MediaView).mConstructorParams.context)
            .createMediaViewApi()
        (target as MediaView).attachAdComponentViewApi((target as MediaView).mMediaViewApi)
        (target as MediaView).mMediaViewApi.initialize((target as MediaView).mConstructorParams, target)
    }

    private fun task20(target: Any) {
        (target as PendingCallback).complete(null)
    }

    private fun task21(target: Any): Unit {
        val hostFragment = (target as GalnoRioResultDialogFragment)

        // Saving needs both a result file and a non-null context, but the
        // "object_remover_save_to_pictures_clicked" event below is logged either way, even when
        // nothing is saved.
        if (hostFragment.resultFile != null) {
            hostFragment.context?.let { context ->
                hostFragment.viewLifecycleOwner.lifecycleScope.launch {
                    SaveToPicturesCoroutine(hostFragment, context)
                }
            }
        }

        val instance = AnalyticsTracker.getInstance()
        instance.logEvent(null, "object_remover_save_to_pictures" + "_clicked")
    }

    private fun task22(target: Any) {
        val toolbarBar = (target as ToolbarBar)
        // Item updates are paused while the menu is rebuilt and resumed in finally, even if a
        // window callback throws.
        val wrapped = toolbarBar.windowCallback
        val menu: Menu? = toolbarBar.getMenu()
        val mh = menu as? MenuImpl
        mh?.pauseItemUpdates()
        try {
            // If getMenu returned null this throws, and resumeItemUpdates still runs.
            menu!!.clear()
            // The menu is left empty when either callback returns false; onPreparePanel is called
            // only if onCreatePanelMenu returned true, because || short-circuits.
            if (!wrapped.onCreatePanelMenu(0, menu) ||
                !wrapped.onPreparePanel(0, null, menu)
            ) {
                menu.clear()
            }
        } finally {
            mh?.resumeItemUpdates()
        }
    }

    private fun task23(target: Any) {
        val activity = (target as lib.module.photocore.FilterCollageActivity)
        activity.lifecycleScope.launch {
            SaveCollageCoroutine(activity)
        }
    }

    private fun task24(target: Any): Unit {
        val showImageActivity = (target as ShowImageActivity)
        // Nothing is shared when currentImage() returns null.
        showImageActivity.currentImage()?.let { image ->
            showImageActivity.lifecycleScope.launch {
                ImageShareCoroutine(image, showImageActivity)
            }
        }
    }

    private fun refreshIfDue(): Unit {
        val client = target as RealtimeConnection
        // The canStartStream check and setting streamRunning happen under one lock on the client,
        // so two runs cannot both see true and start a stream.
        val shouldRefresh = synchronized(client) {
            val since = client.canStartStream()
            if (since) {
                synchronized(client) {
                    client.streamRunning = true
                }
            }
            since
        }
        if (shouldRefresh) {
            val cacheExpirationEstimatedTime = client.metadataClient.realtimeBackoff()
            val expirationTime = Date(client.clock.currentTimeMillis())
            // While the clock is still before backoffEnd, the connection waits through
            // retryWhenBackoffEnds. For example, now at 1000 ms with backoffEnd at 5000 ms defers;
            // at exactly 5000 ms before() is false, so it proceeds.
            if (expirationTime.before(cacheExpirationEstimatedTime.backoffEnd)) {
                client.retryWhenBackoffEnds()
            } else {
                val idProvider = client.installations as InstallationsClient
                val settingsFetch = idProvider.fetchId()
                val getNonFetchTimeSettings = idProvider.fetchToken()
                // Id and token are fetched in parallel, and whenAllComplete finishes once both are
                // done, whether they succeeded or failed, so DispatchContinuation kind 13 gets
                // both tasks as they ended.
                val whenAllComplete = Tasks.whenAllComplete(settingsFetch, getNonFetchTimeSettings)
                val continueWithTask = whenAllComplete.continueWithTask(
                    client.executor,
                    DispatchContinuation(client, 13, settingsFetch, getNonFetchTimeSettings)
                )
                continueWithTask.let {
                    val it3 = continueWithTask
                    // StreamContinuation kind 1 runs on client.executor once the connection task
                    // completes, whatever its outcome.
                    Tasks.whenAllComplete(it3).continueWith(client.executor, StreamContinuation(1, client, it3))
                }
            }
        }
    }

    private fun onIdle() {}

    /** Runs the queued tasks one after another until the queue is empty; state 4 is running, 1 is idle. */
    fun drainQueue() {
        // innerExecuteTask marks that this call has claimed the executor; the claim is made only
        // on the first pass through the loop.
        var innerExecuteTask = false
        var iWasInterrupted = false
        try {
            while (true) {
                val r = synchronized((target as SerialExecutor).queue) {
                    if (!innerExecuteTask) {
                        // If another drain already holds state 4, this call returns at once
                        // without polling; otherwise runCount is increased and state becomes 4.
                        if ((target as SerialExecutor).state == 4) {
                            return
                        }
                        (target as SerialExecutor).runCount += 1L
                        (target as SerialExecutor).state = 4
                        innerExecuteTask = true
                    }
                    val polled = (target as SerialExecutor).queue.poll() as Runnable?
                    if (polled == null) {
                        (target as SerialExecutor).state = 1
                        // An empty poll and the switch back to state 1 happen under the same queue
                        // lock.
                        return
                    }
                    polled
                }
                // Thread.interrupted() clears the flag before each task, so one task's interrupt
                // does not carry into the next; any interrupt seen is restored in finally.
                iWasInterrupted = iWasInterrupted or Thread.interrupted()
                // RuntimeExceptions are logged and the loop goes on; an Error escapes and ends the
                // drain, which task8 then handles.
                try {
                    r.run()
                } catch (e: RuntimeException) {
                    LogUtils.error("SequentialExecutor", "Exception while executing runnable $r", e)
                }
            }
        } finally {
            if (iWasInterrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    private fun task26(target: Any) {
        val scrollHelper = target as ListAutoScroller

        // Each run is one animation frame: unless a stop condition holds, it scrolls the list by a
        // step from the scroller's curve and posts itself again.
        if (scrollHelper.animating) {
            val scroller = scrollHelper.scroller

            // The first frame after a reset restarts the scroller clock at the current animation
            // time, with no stop time set (-1) and stopValue 0.5.
            if (scrollHelper.needsReset) {
                scrollHelper.needsReset = false
                val startTime = AnimationUtils.currentAnimationTimeMillis()
                scroller.startTime = startTime
                scroller.stopTime = -1L
                scroller.deltaTime = startTime
                scroller.stopValue = 0.5f
            }

            // Animation ends once rampDownDuration has passed after a positive stopTime, or as
            // soon as shouldAnimate() returns false; a stopTime of -1 never ends it here.
            if ((scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration) || !scrollHelper.shouldAnimate()) {
                scrollHelper.animating = false
            } else {
                val view = scrollHelper.target
                // A synthetic ACTION_CANCEL at (0,0) is sent to the target view only once, and
                // then recycled.
                if (scrollHelper.needsCancel) {
                    scrollHelper.needsCancel = false
                    val uptime = SystemClock.uptimeMillis()
                    val cancel = MotionEvent.obtain(uptime, uptime, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                    view.onTouchEvent(cancel)
                    cancel.recycle()
                }

                if (scroller.deltaTime == 0L) {
                    throw RuntimeException("Cannot compute scroll delta before calling start()")
                } else {
                    val currentTime = AnimationUtils.currentAnimationTimeMillis()
                    val progress = scroller.valueAt(currentTime)
                    val delta = currentTime - scroller.deltaTime
                    scroller.deltaTime = currentTime

                    // Step = elapsed ms × 4p(1−p) × targetVelocity, truncated to an int; the
                    // factor is 0 at p 0 or 1 and 1 at p 0.5. For example, a delta of 16 with p
                    // 0.5 and velocity 2 gives 32, and with p 0.25 it gives 24.
                    val deltaRowOrCol = (delta * ((-4f * progress * progress) + (4f * progress)) * scroller.targetVelocity).toInt()
                    scrollHelper.listView.scrollListBy(deltaRowOrCol)

                    // Posting on the next animation tick keeps the frames going until a stop
                    // condition above clears animating.
                    view.postOnAnimation(this)
                }
            }
        }
    }

    private fun task27(target: Any) {
        val loaderRelease = target as LoaderHost
        loaderRelease.onLoaderReleased()
    }
}
