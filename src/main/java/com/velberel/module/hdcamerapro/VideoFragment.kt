package com.velberel.module.hdcamerapro

import android.annotation.SuppressLint
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.lifecycleScope
import attach.ViewAttachListener
import app.camera3.InsetsApplier
import app.camera3.MediaFragmentBase
import app.camera3.ModeIconObserver
import app.camera3.VideoControlClickListener
import app.camera3.VideoFragmentFactory
import com.bumptech.glide.d_2
import com.facebook.appevents.g_2
import com.vungle.ads.internal.ui.a_2
import common.CameraConfig
import common.TorchMode
import app.common.utils.UiUtils
import compat.ContextUtils
import databinding.VideoBinding
import display.DisplayListener
import coroutine.ContextOperation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import lifecyclecamera.CameraHolder
import lifecyclecamera.CameraXProvider
import app.ui2.CameraProvider
import systemui.WindowHelper
import tabs.ZoomListener
import app.tasks2.TaskRunner
import timer.TimerMode
import ads.core2.ViewUpdater
import video.RecordingSession
import video.VideoCaptureHandle
import java.util.Arrays
import java.util.concurrent.TimeUnit

@SuppressLint("RestrictedApi")
open class VideoFragment : MediaFragmentBase()  {

    private val displayManager by lazy(VideoFragmentFactory(this, 0))
    private val prefs by lazy(VideoFragmentFactory(this, 1))
    /**
     * 120000 ms is two minutes.
     */
    var maxDuration = 120000L

    var timerSelection = -1
    var cameraIndex = 1
    var timerMode = TimerMode.OFF
    var torchMode = TorchMode.DEFAULT

    var remainingMillis: Long = 0
    var elapsedMillis: Long = 0

    var cameraHolder: CameraHolder? = null
    var cameraProvider: CameraXProvider? = null

    var cameraConfig: CameraConfig? = null

    var videoCapture: VideoCaptureHandle? = null
    var cameraSelector: RecordingSession? = null

    var isRecording = false
    var gridEnabled = false

    var flashMode: Int by ModeIconObserver(this)

    private val cameraInfo by lazy(VideoFragmentFactory(this, 2))
    private val binding by lazy(VideoFragmentFactory(this, 3))

    var countDownTimer: CountDownTimer? = null
    var isInitialized = false
    val zoomListener = ZoomListener(this, 2)
    val displayListener = DisplayListener(this, 2)

    /**
     * Back from this screen finishes the host activity.
     */
    final override fun setupUi() {
        requireActivity().finish()
    }

    final override fun onPermissionsGranted() {
        val viewFinder = getBinding().viewFinder
        // Deferred through the view's queue so it runs on the UI thread after current work.
        viewFinder.post(TaskRunner(10, viewFinder, this))
    }


    fun showTimerOptions(mode: TimerMode) {
        UiUtils.revealCircular(getBinding().llTimerOptions, getBinding().btnTimer, ViewUpdater(2, mode, this))
    }

    final override fun getBinding(): VideoBinding {
        return this.binding as VideoBinding
    }

    fun navigateToGallery() {
        // With no media there is nothing to preview, so nothing happens.
        if (loadMedia().isEmpty()) return
        g_2.f(this).h()?.takeIf {
            it.destinationId == 2131363566
        }?.also { _ ->
            val bundle = Bundle()
            // The preview keeps only the first item whose isVideo is true.
            bundle.putBoolean("isVideo", true)
            getView()?.let { view ->
                d_2.m(view).m(R.id.actionToPreview, bundle)
            }
        }
    }

    fun selectCamera(i: Int) {

        // Removed during the programmatic tab select so the listener does not fire, then re-added.
        getBinding().modeTabs.listeners.remove(this.zoomListener)

        this.cameraIndex = i
        getBinding().btnRecordVideo.setImageResource(R.drawable.outline_flash_off_video_24)

        val tab = getBinding().modeTabs.getZoom(i)
        if (tab != null) {
            tab.select()
        }
        getBinding().modeTabs.addListener(this.zoomListener)
    }

    @SuppressLint("RestrictedApi")
    fun bindCamera() {
        // requireContext() throws when detached, so a detached fragment skips binding.
        if (!this.isAdded) return
        val viewFinder = getBinding().viewFinder
        val providerFuture = CameraXProvider.getInstance(requireContext())
        providerFuture.addListener(
            a_2(this, 17, providerFuture, viewFinder),
            ContextUtils.getMainExecutor(requireContext())
        )
    }

    final override fun onStop() {
        super.onStop()

        // Turns the torch off on stop so it does not stay lit after the screen is left.
        this.cameraHolder?.camera?.cameraControl?.enableTorch(false)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.gridEnabled = (this.prefs as CameraProvider).preferences.getBoolean("sPrefGridVideo", false)



        getBinding().btnGrid.setImageResource(if (this.gridEnabled) R.drawable.baseline_grid_on_24 else R.drawable.baseline_grid_off_24)


        getBinding().gridLines.setVisibility(if (this.gridEnabled) View.VISIBLE else View.GONE)

        activity?.window?.let { WindowHelper.setEdgeToEdge(it, false) }


        UiUtils.setInsetsListener(getBinding().btnRecordVideo, InsetsApplier(this, 0))
        UiUtils.setInsetsListener(getBinding().btnTimer, ContextOperation(7))


        UiUtils.setInsetsListener(getBinding().llTimerOptions, InsetsApplier(this, 1))
        UiUtils.setInsetsListener(getBinding().llFlashOptions, InsetsApplier(this, 2))

        val fragment = this



        // Falls back to 1 only when there is no arguments bundle. A bundle without "index" gives
        // 0.
        fragment.selectCamera(arguments?.getInt("index") ?: 1)


        (this.displayManager as DisplayManager).registerDisplayListener(this.displayListener, null)


        val videoBinding = fragment.getBinding()

        videoBinding.viewFinder.addOnAttachStateChangeListener(ViewAttachListener(this, 7))

        fragment.getBinding().btnRecordVideo.setOnClickListener(VideoControlClickListener(fragment, 0))

        videoBinding.btnBack.setOnClickListener(VideoControlClickListener(fragment, 1))

        videoBinding.btnSwitchCamera.setOnClickListener(VideoControlClickListener(fragment, 2))

        videoBinding.btnGrid.setOnClickListener(VideoControlClickListener(fragment, 3))

        videoBinding.btnFlash.setOnClickListener(VideoControlClickListener(fragment, 4))

        videoBinding.btnTimer.setOnClickListener(VideoControlClickListener(fragment, 5))

        videoBinding.btnTimerOff.setOnClickListener(VideoControlClickListener(fragment, 6))

        videoBinding.btnTimer3s.setOnClickListener(VideoControlClickListener(fragment, 7))

        videoBinding.btnTimer10s.setOnClickListener(VideoControlClickListener(fragment, 8))
    }

    fun launchTimer(): Job {
        return lifecycleScope.launch(Dispatchers.Main) {
            // Advances the recording clock once a second while the job runs
            while (isActive) {
                updateTimerText()
                delay(1000L)
                // Added after the delay, so the first text shown is "00:00" and each later update
                // is one second further.
                elapsedMillis += 1000L
            }
        }
    }





    fun updateTimerText() {
        // Minutes are not wrapped. Example: 125000 ms → 2 min, 125 % 60 = 5 s → "02:05"; 3600000
        // ms → "60:00".
        val minutes = TimeUnit.MILLISECONDS.toMinutes(this.elapsedMillis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(this.elapsedMillis) % 60

        getBinding().tvRecordTime.text = java.lang.String.format("%02d:%02d", *Arrays.copyOf(arrayOf<Any>(minutes, seconds), 2))

    }



}
