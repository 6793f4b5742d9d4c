/*
 * A Runnable that opens one editing module when run, choosing the screen by an integer module type
 * and passing the shared ConfigKeys to it. Types 0, 1, 2, 6 and 9 build an explicit Intent to a
 * module activity with the keys under ConfigKeys.EXTRA_KEY, type 3 uses an intent built by
 * CollageUtils, and the rest hand off to launcher helpers. Because it is a Runnable, the launch
 * can be deferred, for example until an ad gate has finished.
 */
package app.module.launch

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import ads.applovin.HairColorLauncher
import com.example.hairandbeardmodule.HairAndBeardMainActivity
import com.helper.ads.library.core.utils.ConfigKeys
import app.collage.AgingLauncher
import app.collage.CollageUtils
import helpers.IntRanges
import lib.module.collagemodule.CollageMainActivity
import lib.module.objectremovermodule.presentation.GalnoRioMainActivity
import lib.module.photoeditor.PhotoEditorActivity
import lib.module.toonmemodule.presentation.ToonMeModuleMainActivity
import templates.CameraTemplatesLauncher

internal class ModuleLaunchTask(
    private val activity: FragmentActivity,
    private val configKeys: ConfigKeys,
    private val moduleType: Int
) : Runnable {
    override fun run() {
        // Any type outside 0 to 9, such as the 10 that ModuleLauncher passes for its template
        // entry, falls to the else branch and opens camera templates.
        when (moduleType) {
            0 -> {
                val intent = Intent(activity, PhotoEditorActivity::class.java)
                intent.putExtra(ConfigKeys.EXTRA_KEY, configKeys)
                activity.startActivity(intent)
            }
            // Does the same as the other explicit launches, written as one chained expression
            // because putExtra returns the Intent.
            1 -> activity.startActivity(Intent(activity, HairAndBeardMainActivity::class.java).putExtra(ConfigKeys.EXTRA_KEY, configKeys))
            2 -> {
                val intent = Intent(activity, ToonMeModuleMainActivity::class.java)
                intent.putExtra(ConfigKeys.EXTRA_KEY, configKeys)
                activity.startActivity(intent)
            }
            3 -> activity.startActivity(
                CollageUtils.createGalbeRioIntent(
                    activity,
                    configKeys,
                    "67039e057cd5c200014eb847",
                    null
                )
            )
            4 -> HairColorLauncher.launch(activity, configKeys)
            5 -> IntRanges.openBackgroundChanger(activity, configKeys)
            6 -> {
                val intent = Intent(activity, GalnoRioMainActivity::class.java)
                intent.putExtra(ConfigKeys.EXTRA_KEY, configKeys)
                activity.startActivity(intent)
            }
            7 -> IntRanges.openMakeUp(activity, configKeys)
            8 -> AgingLauncher.launch(activity, configKeys)
            9 -> {
                val intent = Intent(activity, CollageMainActivity::class.java)
                intent.putExtra(ConfigKeys.EXTRA_KEY, configKeys)
                activity.startActivity(intent)
            }
            else -> CameraTemplatesLauncher.launch(activity, configKeys)
        }
    }
}
