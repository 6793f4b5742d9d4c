/*
 * Reacts to a boolean switch in a camera fragment: kind 0 picks the back camera for true and the
 * front camera for false, then rebinds, while any other kind sets the grid flag, saves it to
 * shared preferences and shows or hides the grid overlay.
 */
package app.camera3

import android.view.View
import androidx.camera.core.CameraSelector
import com.velberel.module.hdcamerapro.CameraFragment

internal class CameraToggleHandler(
    private val fragment: CameraFragment,
    private val kind: Int,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        when (kind) {
            0 -> run {
                fragment.cameraConfig = if (enabled) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA
                fragment.bindCamera()
            }
            else -> run {
                fragment.gridCamera = enabled
                // apply() writes asynchronously.
                fragment.cameraProvider.prefs.edit().putBoolean(
                    "sPrefGridCamera", enabled).apply()
                fragment.binding.gridOverlay.visibility = if (enabled) View.VISIBLE else View.GONE
            }
        }
    }
}
