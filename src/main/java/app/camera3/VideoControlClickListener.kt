/*
 * One click-listener class serves the video fragment's controls, and the action code given at
 * construction decides what a click does. Code 0 starts recording or first asks for a duration,
 * and code 1 opens the gallery. Codes 2 to 4 animate the camera switch, grid and flash buttons and
 * pass the follow-up work to VideoAction. Code 5 hides the timer options, and 6, 7 and any other
 * code call showTimerOptions with TimerMode OFF, S3 or S10.
 */
package app.camera3

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.CameraSelector
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.common.utils.UiUtils
import app.tasks2.DialogClickListener
import v5.TimerMode
import com.velberel.module.hdcamerapro.VideoFragment
import com.solviren.hdphotoeditor.R
import common.TorchMode

class VideoControlClickListener(private val fragment: VideoFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.action) {
            0 -> {
                // Recording starts at once unless cameraIndex is 2 and the fragment is not yet
                // initialized. Only that case shows the duration dialog.
                if (2 != this.fragment.cameraIndex || this.fragment.isInitialized) {
                    this.fragment.lifecycleScope.launch { RecordingCountdownCoroutine(fragment)(this) }
                } else {
                    // The six choices are 5, 10, 20, 40, 60 and 120, each followed by the same
                    // unit string.
                    val items = arrayOf("5 ${this.fragment.getString(R.string.camera3_ac2)}", "10 ${this.fragment.getString(R.string.camera3_ac2)}", "20 ${this.fragment.getString(R.string.camera3_ac2)}", "40 ${this.fragment.getString(R.string.camera3_ac2)}", "60 ${this.fragment.getString(R.string.camera3_ac2)}", "120 ${this.fragment.getString(R.string.camera3_ac2)}")
                    // A one-element array lets the choice lambda store the selection, and the
                    // positive-button listener reads it from the same array. Picking the third row
                    // stores 2.
                    val checkedItemIndex = intArrayOf(0)
                    val builder = AlertDialog.Builder(this.fragment.requireContext())
                    builder.setTitle(this.fragment.getString(R.string.camera3_ac2_2))
                    // The first entry starts out checked.
                    val i = checkedItemIndex[0]
                    builder.setSingleChoiceItems(items as Array<CharSequence>, i) { _, which -> checkedItemIndex[0] = which }
                    builder.setPositiveButton(this.fragment.getString(R.string.camera3_ae8), DialogClickListener(2, checkedItemIndex, this.fragment))
                    // Cancel only dismisses the dialog, so no recording starts.
                    builder.setNegativeButton(this.fragment.getString(R.string.camera3_ac9)) { dialog, _ -> dialog.dismiss() }
                    builder.create().show()
                }
            }
            1 -> {
                this.fragment.navigateToGallery()
            }
            2 -> {
                val imageButton = this.fragment.getBinding().btnSwitchCamera
                // The flag is true while the front camera is selected, and it picks which of the
                // two icons is shown.
                UiUtils.animateRotateButton(
                    imageButton,
                    this.fragment.cameraConfig == CameraSelector.DEFAULT_FRONT_CAMERA,
                    180.0f,
                    R.drawable.ic_amg_torch_ac_0,
                    R.drawable.ic_amg_torch_ac_0,
                    VideoAction(this.fragment, 0)
                )
            }
            3 -> {
                // The grid button shows its active icon while gridEnabled is true and turns 180
                // degrees.
                UiUtils.animateRotateButton(this.fragment.getBinding().btnGrid, this.fragment.gridEnabled, 180.0f, R.drawable.ic_camera3_grid_ac, R.drawable.ic_camera3_grid, VideoAction(this.fragment, 2))
            }
            4 -> {
                val imageButton2 = this.fragment.getBinding().btnFlash
                val intValue2 = this.fragment.torchMode
                // The active icon is used while the torch is on; this button turns a full
                // 360 degrees.
                UiUtils.animateRotateButton(
                    imageButton2,
                    intValue2 == TorchMode.ON,
                    360.0f,
                    R.drawable.ic_camera3_flash_ac,
                    R.drawable.ic_camera3_flash_ac_0,
                    VideoAction(this.fragment, 1)
                )
            }
            5 -> {
                // Hides the llTimerOptions panel through UiUtils.hideCircular, which is also given
                // btnTimer.
                UiUtils.hideCircular(this.fragment.getBinding().llTimerOptions, this.fragment.getBinding().btnTimer)
            }
            6 -> {
                this.fragment.showTimerOptions(TimerMode.OFF)
            }
            7 -> {
                this.fragment.showTimerOptions(TimerMode.S3)
            }
            else -> {
                // Every code above 7 selects TimerMode.S10.
                this.fragment.showTimerOptions(TimerMode.S10)
            }
        }
    }
}
