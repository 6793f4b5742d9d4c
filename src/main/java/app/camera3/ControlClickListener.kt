/*
 * Dispatches one click to a camera-screen control, chosen by the integer action fixed at
 * construction, so each button gets its own instance. Depending on the code it does one of several
 * things. It can animate the switch-camera or grid button and hand off to a CameraToggleHandler,
 * or set the fragment's flash or timer mode. It can also hide the flash or timer option panel,
 * switch camera, close the activity or start a capture.
 */
package app.camera3

import android.view.View
import androidx.camera.core.CameraSelector
import androidx.lifecycle.lifecycleScope
import app.common.utils.UiUtils
import com.solviren.hdphotoeditor.R
import com.velberel.module.hdcamerapro.CameraFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import v5.TimerMode

/**
 * Any action code not matched below, for example 12, falls to the else branch and hides the timer
 * options.
 */
class ControlClickListener(val fragment: CameraFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(action) {
            11 -> {
                val bindingRotate = fragment.getBinding()
                UiUtils.animateRotateButton(bindingRotate.btnSwitchCamera,
                    fragment.lensFacing == CameraSelector.LENS_FACING_BACK,
                    180f,
                    R.drawable.cam_swithc_back_svg,
                    R.drawable.cam_swithc_back_svg,
                    CameraToggleHandler(fragment, 0)
                )
            }
            0 -> {
                UiUtils.animateRotateButton(fragment.getBinding().btnGrid, fragment.gridCamera, 180f, 
                    R.drawable.cam_grid_on,
                    R.drawable.cam_grid_off,
                    CameraToggleHandler(fragment, 1)
                )
            }
            7 -> {
                // Codes 7, 8 and 9 map to flash modes 2, 1 and 0 in that order.
                fragment.flashMode = 2
            }
            8 -> {
                fragment.flashMode = 1
            }
            9 -> {
                fragment.flashMode = 0
            }
            1 -> {
                UiUtils.hideCircular(fragment.getBinding().llFlashOptions, fragment.getBinding().btnFlash)
            }
            10 -> {
                fragment.switchCamera()
            }
            3 -> {
                fragment.requireActivity().finish()
            }
            4 -> {
                fragment.timerMode = TimerMode.S3
            }
            5 -> {
                fragment.timerMode = TimerMode.S10
            }
            2 -> {
                fragment.timerMode = TimerMode.OFF
            }
            6 -> {
               // Capture runs in the fragment's lifecycleScope, so it is cancelled if the fragment
               // is destroyed while it is still running.
               fragment.lifecycleScope.launch(Dispatchers.Main) { capturePhoto(fragment) }
            }
            else -> {
                UiUtils.hideCircular(fragment.getBinding().llTimerOptions, fragment.getBinding().btnTimer)
            }
        }
    }
}
