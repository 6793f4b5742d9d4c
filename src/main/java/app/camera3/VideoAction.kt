package app.camera3

import androidx.camera.core.CameraSelector
import app.ui2.CameraProvider
import com.velberel.module.hdcamerapro.VideoFragment
import common.TorchMode

/**
 * Runs when a video control's rotate animation ends. Kind 0 switches between the back and front
 * camera, 1 turns the torch on or off, 2 shows or hides the grid (and remembers it).
 */
class VideoAction(private val fragment: VideoFragment, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        when (kind) {
            0 -> {
                fragment.cameraConfig = if (fragment.cameraConfig == CameraSelector.DEFAULT_FRONT_CAMERA)
                    CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA
                fragment.bindCamera()
            }
            1 -> {
                fragment.torchMode = if (fragment.torchMode == TorchMode.ON) TorchMode.DEFAULT else TorchMode.ON
                fragment.cameraHolder?.cameraControl?.enableTorch(fragment.torchMode == TorchMode.ON)
            }
            else -> {
                fragment.gridEnabled = !fragment.gridEnabled
                fragment.getBinding().gridLines.visibility = if (fragment.gridEnabled) android.view.View.VISIBLE else android.view.View.GONE
                CameraProvider(fragment.requireContext()).preferences.edit().putBoolean("sPrefGridVideo", fragment.gridEnabled).apply()
            }
        }
    }
}
