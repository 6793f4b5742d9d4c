/*
 * Records video with CameraX and shows the recording time. onViewCreated applies the saved grid
 * preference, sets up insets and click listeners, selects the starting camera tab and registers a
 * display listener. Once permissions are granted, bindCamera waits for the camera provider and
 * binds a preview and a video capture to this fragment's lifecycle. launchTimer advances
 * elapsedMillis in one-second steps, and updateTimerText shows it as minutes and seconds.
 * navigateToGallery opens the preview screen for videos when saved media exists.
 */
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
import app.camera3.RecordingCountdownCoroutine
import app.camera3.VideoControlClickListener
import app.camera3.VideoFragmentFactory
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.camera.core.CameraSelector as CameraConfig
import androidx.camera.core.Preview
import androidx.camera.video.Recorder
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import com.solviren.hdphotoeditor.R
import common.TorchMode
import app.common.utils.UiUtils
import ads.core2.ViewUpdater
import databinding.VideoBinding
import display.DisplayListener
import coroutine.ContextOperation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import androidx.camera.core.Camera as CameraHolder
import androidx.camera.lifecycle.ProcessCameraProvider as CameraXProvider
import app.ui2.CameraProvider
import tabs.ZoomListener
import app.tasks2.TaskRunner
import v5.TimerMode
import androidx.camera.video.Recording as RecordingSession
import androidx.camera.video.VideoCapture as VideoCaptureHandle
import java.util.Arrays
import java.util.concurrent.TimeUnit

@SuppressLint("RestrictedApi")
open class VideoFragment : MediaFragmentBase()  {

    private val displayManager by lazy(VideoFragmentFactory(this, 0))
    private val prefs by lazy(VideoFragmentFactory(this, 1))
    /**
     * In milliseconds: 120000 is two minutes.
     */
    var maxDuration = 120000L

    var timerSelection = -1
    /**
     * Tab index last passed to selectCamera.
     */
    var cameraIndex = 1
    var timerMode = TimerMode.OFF
    var torchMode = TorchMode.DEFAULT

    var remainingMillis: Long = 0
    /**
     * Increased by launchTimer in whole seconds and shown by updateTimerText.
     */
    var elapsedMillis: Long = 0

    var cameraHolder: CameraHolder? = null
    var cameraProvider: CameraXProvider? = null

    var cameraConfig: CameraConfig? = null
    var preview: Preview? = null

    var videoCapture: VideoCaptureHandle<Recorder>? = null
    var cameraSelector: RecordingSession? = null

    var isRecording = false
    var displayId = -1
    var gridEnabled = false

    var flashMode: Int by ModeIconObserver(this)

    private val cameraInfo by lazy(VideoFragmentFactory(this, 2))
    internal val binding by lazy { VideoFragmentFactory(this, 3)() as VideoBinding }

    var countDownTimer: CountDownTimer? = null
    var isInitialized = false
    val zoomListener = ZoomListener(this, 2)
    val displayListener = DisplayListener(this, 2)

    /**
     * Finishes the host activity.
     */
    final override fun setupUi() {
        requireActivity().finish()
    }

    /**
     * Posted to the view finder's queue, so the task runs later on the main thread rather than
     * inside this callback.
     */
    final override fun onPermissionsGranted() {
        val viewFinder = getBinding().viewFinder
        viewFinder.post(TaskRunner(10, viewFinder, this))
    }


    fun showTimerOptions(mode: TimerMode) {
        with(UiUtils) { getBinding().llTimerOptions.hide(getBinding().btnTimer, ViewUpdater(2, mode, this@VideoFragment)) }
    }

    final override fun getBinding(): VideoBinding {
        return this.binding as VideoBinding
    }

    /**
     * Does nothing when there is no media, or when the current destination is not the one with
     * that id.
     */
    fun navigateToGallery() {
        if (loadMedia().isEmpty()) return
        NavHostFragment.findNavController(this).currentDestination?.takeIf {
            it.id == 2131363566
        }?.also { _ ->
            val bundle = Bundle()
            // The preview keeps the items whose isVideo is true.
            bundle.putBoolean("isVideo", true)
            getView()?.let { view ->
                Navigation.findNavController(view).navigate(R.id.actionToPreview, bundle)
            }
        }
    }

    /**
     * The zoom listener is detached while the tab is selected in code and then reattached, so this
     * selection does not trigger it. An index with no tab leaves the selection unchanged, because
     * getTabAt returns null.
     */
    fun selectCamera(i: Int) {

        getBinding().modeTabs.removeOnTabSelectedListener(this.zoomListener)

        this.cameraIndex = i
        getBinding().btnRecordVideo.setImageResource(R.drawable.outline_flash_off_video_24)

        val tab = getBinding().modeTabs.getTabAt(i)
        if (tab != null) {
            tab.select()
        }
        getBinding().modeTabs.addOnTabSelectedListener(this.zoomListener)
    }

    @SuppressLint("RestrictedApi")
    fun bindCamera() {
        // Skips binding when the fragment is not added, before requireContext could throw.
        if (!this.isAdded) return
        val viewFinder = getBinding().viewFinder
        val providerFuture = CameraXProvider.getInstance(requireContext())
        // The listener runs on the main executor only after the future completes, so get() returns
        // without waiting.
        providerFuture.addListener(
            { bindUseCases(providerFuture.get(), viewFinder) },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    /** Once the provider is ready: a preview on the view finder and a video capture, bound to the chosen lens. */
    private fun bindUseCases(provider: CameraXProvider, viewFinder: PreviewView) {
        val preview = Preview.Builder().build().also { it.surfaceProvider = viewFinder.surfaceProvider }
        val videoCapture = VideoCaptureHandle.withOutput(Recorder.Builder().build())
        // Earlier bindings are dropped first, so repeated calls replace the use cases rather than
        // adding more.
        provider.unbindAll()
        this.cameraProvider = provider
        this.preview = preview
        this.videoCapture = videoCapture
        // Uses the back camera while cameraConfig is unset.
        this.cameraHolder = provider.bindToLifecycle(this, this.cameraConfig ?: CameraConfig.DEFAULT_BACK_CAMERA, preview, videoCapture)
    }

    /** Where the bound preview draws: the view finder. */
    val previewTarget get() = getBinding().viewFinder.surfaceProvider

    /** Shows the bound camera's state: the recording clock. */
    fun updateCameraUi() = updateTimerText()

    final override fun onStop() {
        super.onStop()

        // Turns the torch off when the fragment stops; does nothing if no camera has been bound.
        this.cameraHolder?.cameraControl?.enableTorch(false)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The grid is off when the preference is missing; the button icon and the grid overlay
        // both follow this value.
        this.gridEnabled = (this.prefs as CameraProvider).preferences.getBoolean("sPrefGridVideo", false)



        getBinding().btnGrid.setImageResource(if (this.gridEnabled) R.drawable.baseline_grid_on_24 else R.drawable.baseline_grid_off_24)


        getBinding().gridLines.setVisibility(if (this.gridEnabled) View.VISIBLE else View.GONE)

        activity?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }


        // Each listener returns the insets it received unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().btnRecordVideo) { v, insets -> InsetsApplier(this, 0)(v, insets); insets }
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().btnTimer) { v, insets -> ContextOperation(7)(v, insets); insets }


        ViewCompat.setOnApplyWindowInsetsListener(getBinding().llTimerOptions) { v, insets -> InsetsApplier(this, 1)(v, insets); insets }
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().llFlashOptions) { v, insets -> InsetsApplier(this, 2)(v, insets); insets }

        val fragment = this



        // The default of 1 applies only when there are no arguments; with arguments but no "index"
        // key, getInt returns 0.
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

    /** A clip length was picked: the recording starts (after the timer, if one is set). */
    fun onDurationChanged() {
        lifecycleScope.launch { RecordingCountdownCoroutine(this@VideoFragment)(this) }
    }

    /**
     * Runs on the main thread until the returned Job is cancelled or the lifecycle scope ends. The
     * text is drawn before each increment, so the clock first shows the current value (00:00 from
     * zero) and then 00:01 one second later.
     */
    fun launchTimer(): Job {
        return lifecycleScope.launch(Dispatchers.Main) {
            // Advances the recording clock once a second while the job runs
            while (isActive) {
                updateTimerText()
                delay(1000L)
                elapsedMillis += 1000L
            }
        }
    }





    /**
     * Example: elapsedMillis 75000 gives 1 minute and 75 % 60 = 15 seconds, shown as 01:15.
     * Minutes do not wrap, so 3600000 shows 60:00.
     */
    fun updateTimerText() {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(this.elapsedMillis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(this.elapsedMillis) % 60

        getBinding().tvRecordTime.text = java.lang.String.format("%02d:%02d", *Arrays.copyOf(arrayOf<Any>(minutes, seconds), 2))

    }



}
