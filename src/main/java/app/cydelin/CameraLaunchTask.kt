/*
 * Holds a ToonMeModuleFragmentSelection and runs one of two launches chosen by kind. Kind 0 opens
 * HDCameraMainActivity through the selection's resultLauncher, passing a bundle with the camera
 * event extras and the selection's ConfigKeys. Any other kind launches the selection's
 * mediaLauncher with a new MediaRequests request.
 */
package app.cydelin

import android.app.Activity
import android.content.Intent
import bundles.BundleFactory
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import com.helper.ads.library.core.utils.ConfigKeys
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentSelection
import media.MediaRequests
import utils.ViewUtils

class CameraLaunchTask(@JvmField val selection: ToonMeModuleFragmentSelection, @JvmField val kind: Int) :
        Runnable{
    override fun run() {
        // Only 0 selects the camera launch; every other value, negatives included, goes to the
        // media launcher.
        when (kind) {
            0 -> task0(selection)
            else -> task1(selection)
        }
    }
    fun task0(selection: ToonMeModuleFragmentSelection) {


        val extras = BundleFactory.createBundle(
            "camera_event",
            "module"
        ).apply {
            putParcelable(
                "configKeys",
                selection.configKeys.value as ConfigKeys
            )
        }

        // If the activity is not alive or is not an Activity, nothing is launched and no fallback
        // runs.
        selection.activity.takeIf {
            ViewUtils.isActivityAlive(it)
        }?.takeIf {
            it is Activity
        }?.let { activity ->
            Intent(activity, HDCameraMainActivity::class.java).apply {
                putExtras(extras)
            }.also {
                selection.resultLauncher.launch(it)
            }
        }
    }
    private fun task1(selection: ToonMeModuleFragmentSelection){
        val request = MediaRequests.create()
        selection.mediaLauncher.launch(request)
    }
}
