package galberio

import android.content.Intent
import app.util2.UiHelpers
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import helper.AdsHelper
import lib.module.galberio.GalbeRioMainActivity
import state.FaceSwapState

class GalbeRioRunnable(
    val activity: GalbeRioMainActivity,
    val mode: Int
) : Runnable {

    /**
     * Mode 0 opens the camera through resultLauncher, passing the config keys. Any other mode
     * opens the picker.
     */
    override fun run() {
        when (mode) {
            0 -> {
                
                val bundle = UiHelpers.createBundle("camera_event", "module")
                // Throws if the view model value is not a FaceSwapState.
                val configKeys = (activity.viewModel.value as FaceSwapState).configKeys
                bundle.putParcelable("configKeys", configKeys)
                
                val intent = Intent(activity, HDCameraMainActivity::class.java)
                intent.putExtras(bundle)
                
                activity.resultLauncher.a(intent)
            }

            else -> {
                activity.pickerLauncher.a(AdsHelper.createRequest())
            }
        }
    }
}
