package com.velberel.module.hdcamerapro

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import app.camera3.CameraLazyFactory
import app.camera3.CameraToggleHandler
import app.camera3.ControlClickListener
import app.camera3.MediaFragmentBase
import app.camera3.ModeIconObserver
import app.common.utils.UiUtils
import app.tasks2.TaskRunner
import app.ui2.CameraProvider
import databinding.FragmentCameraBinding
import tabs.ZoomListener
import androidx.navigation.fragment.findNavController
import com.solviren.hdphotoeditor.R
import v5.TimerMode

/** The HD camera's photo screen: preview, timer, flash, grid, lens switch and capture. */
open class CameraFragment : MediaFragmentBase() {

    private val bindingLazy = lazy(CameraLazyFactory(this, 2))
    private val cameraProviderLazy = lazy(CameraLazyFactory(this, 1))

    internal val binding: FragmentCameraBinding
        get() = bindingLazy.value as FragmentCameraBinding
    val cameraProvider: CameraProvider
        get() = cameraProviderLazy.value as CameraProvider

    var displayId = -1
    var cameraConfig: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    var imageCapture: ImageCapture? = null
    var timerMode = TimerMode.OFF
    var gridCamera = false
    var flashMode: Int by ModeIconObserver(this)
    @JvmField var resultUri: Uri? = null

    val lensFacing: Int
        get() = if (cameraConfig == CameraSelector.DEFAULT_FRONT_CAMERA) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK

    /** The caller that waits for the photo ("module", "bg_changer", "cropper"), from the start intent. */
    val resultTarget: String?
        get() = activity?.intent?.getStringExtra("camera_event")

    final override fun getBinding(): FragmentCameraBinding = binding

    /** Back from this screen finishes the host activity. */
    final override fun setupUi() {
        requireActivity().finish()
    }

    final override fun onPermissionsGranted() {
        val viewFinder = binding.viewFinder
        viewFinder.post(TaskRunner(8, viewFinder, this))
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gridCamera = cameraProvider.prefs.getBoolean("sPrefGridCamera", false)
        binding.gridOverlay.visibility = if (gridCamera) View.VISIBLE else View.GONE
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(binding.btnTakePicture) { v, insets -> app.camera3.InsetsMarginApplier(this, 0)(v, insets); insets }
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(binding.llTimerOptions) { v, insets -> app.camera3.InsetsMarginApplier(this, 1)(v, insets); insets }
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(binding.llFlashOptions) { v, insets -> app.camera3.InsetsMarginApplier(this, 2)(v, insets); insets }
    }

    fun updateCameraUi() {
        binding.btnSwitchCamera.setOnClickListener(ControlClickListener(this, 11))
        binding.btnGrid.setOnClickListener(ControlClickListener(this, 0))
        binding.btnTakePicture.setOnClickListener(ControlClickListener(this, 6))
        // The photo tab is the selected one while this screen shows; the others open the video screen.
        binding.modeTabs.clearOnTabSelectedListeners()
        binding.modeTabs.getTabAt(0)?.select()
        binding.modeTabs.addOnTabSelectedListener(ZoomListener(this, 1))
        // The gallery opens the preview on the newest photo taken here, as the video screen's does on its videos.
        binding.btnGallery.setOnClickListener {
            if (loadMedia().any { !it.isVideo }) findNavController().navigate(R.id.hd_camera_preview, Bundle().apply { putBoolean("isVideo", false) })
        }
        // The flash and timer buttons open their option panels; a choice sets the mode (codes 7/8/9:
        // flash off/on/auto; 2/4/5: timer off/3 s/10 s) and closes its panel (code 1: flash, 12: timer).
        binding.btnFlash.setOnClickListener { with(UiUtils) { binding.llFlashOptions.reveal(binding.btnFlash) } }
        binding.btnTimer.setOnClickListener { with(UiUtils) { binding.llTimerOptions.reveal(binding.btnTimer) } }
        for ((option, code) in listOf(binding.btnFlashOff to 7, binding.btnFlashOn to 8, binding.btnFlashAuto to 9,
                binding.btnTimerOff to 2, binding.btnTimer3s to 4, binding.btnTimer10s to 5)) {
            option.setOnClickListener {
                ControlClickListener(this, code).onClick(it)
                ControlClickListener(this, if (code >= 7) 1 else 12).onClick(it)
            }
        }
    }

    /** Binds a preview on the view finder and the capture use case (with the chosen flash) to the selected lens. */
    fun bindCamera() {
        if (!isAdded) return
        val providerFuture = ProcessCameraProvider.getInstance(requireContext())
        providerFuture.addListener({
            val preview = Preview.Builder().build().also { it.surfaceProvider = binding.viewFinder.surfaceProvider }
            val capture = ImageCapture.Builder().setFlashMode(flashMode).build()
            providerFuture.get().unbindAll()
            providerFuture.get().bindToLifecycle(this, cameraConfig, preview, capture)
            imageCapture = capture
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    fun isReadyToCapture(): Boolean = imageCapture != null && hasAllPermissions()

    fun switchCamera() {
        CameraToggleHandler(this, 0).invoke(cameraConfig == CameraSelector.DEFAULT_FRONT_CAMERA)
    }

    fun setResultUri(uri: Uri) {
        resultUri = uri
    }
}
