/*
 * Handles a click on a module menu entry: it logs an analytics event named for the entry and for
 * whether the click came from the drawer or the home screen, then opens the module either at once
 * or after an ad. On the ad path each entry is wrapped in a ModuleLaunchTask, or a TaskRunnable
 * for photo animate, and handed to AdGate with a placement name; on the direct path the same
 * destination is started inline. Entry numbers here differ from ModuleLaunchTask's module types,
 * so the ad branch translates one into the other.
 */
package app.module.launch

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsHolder
import app.collage.AgingLauncher
import app.collage.CollageUtils
import app.dispatch.TaskRunnable
import app.mesh.AdGate
import ads.applovin.HairColorLauncher
import com.example.hairandbeardmodule.HairAndBeardMainActivity
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.helper.ads.library.core.utils.ConfigKeys
import helpers.IntRanges
import lib.module.collagemodule.CollageMainActivity
import lib.module.objectremovermodule.presentation.GalnoRioMainActivity
import lib.module.photoeditor.PhotoEditorActivity
import lib.module.toonmemodule.presentation.ToonMeModuleMainActivity
import launch.LaunchIntents
import templates.CameraTemplatesLauncher

// kind selects which module menu entry was clicked.
internal class ModuleLauncher(private val kind: Int) : (FragmentActivity, ConfigKeys, Boolean, Boolean) -> Unit {
    /**
     * fromDrawer only changes the analytics event name, while showAd decides whether the launch
     * waits on AdGate; the activity and keys are passed unchanged to whichever launcher runs.
     */
    override fun invoke(activity: FragmentActivity, configKeys: ConfigKeys, fromDrawer: Boolean, showAd: Boolean) {
        val analytics = AnalyticsHolder.getAnalytics()
        // Any kind above 10, or a negative one, falls to the else branch, so it is logged as make
        // me old, and both launch tables below treat it the same way.
        val event = if (fromDrawer) {
            when (kind) {
                0 -> "drawer_photo_editor_clicked"
                1 -> "drawer_hair_and_bear_clicked"
                2 -> "drawer_collage_maker_clicked"
                3 -> "drawer_clothes_changer_clicked"
                4 -> "drawer_cool_template_clicked"
                5 -> "drawer_toon_me_clicked"
                6 -> "drawer_photo_animate_clicked"
                7 -> "drawer_bg_changer_clicked"
                8 -> "drawer_hair_style_clicked"
                9 -> "drawer_object_remover_clicked"
                10 -> "drawer_make_up_clicked"
                else -> "drawer_make_me_old_clicked"
            }
        } else {
            when (kind) {
                0 -> "home_photo_editor_menu_clicked"
                1 -> "home_hair_and_bear_menu_clicked"
                2 -> "home_collage_maker_menu_clicked"
                3 -> "home_clothes_changer_menu_clicked"
                4 -> "home_cool_template_menu_clicked"
                5 -> "home_toon_me_menu_clicked"
                6 -> "home_photo_animate_menu_clicked"
                7 -> "home_bg_changer_menu_clicked"
                8 -> "home_hair_style_menu_clicked"
                9 -> "home_object_remover_menu_clicked"
                10 -> "home_make_up_menu_clicked"
                else -> "home_make_me_old_menu_clicked"
            }
        }
        // The event is logged before the launch decision, so the click is recorded whether or not
        // an ad is shown.
        analytics.logEvent(null, event)
        // With showAd the launch is handed to the ad gate as a task that runs afterwards.
        if (showAd) {
            // The third ModuleLaunchTask argument is a module type, not this kind: for example
            // kind 2 (collage maker) passes 9, which ModuleLaunchTask maps to CollageMainActivity,
            // matching the direct branch below. Changing a destination means editing both this
            // table and ModuleLaunchTask.
            when (kind) {
                0 -> AdGate.runAfterAd(activity, "photo_editor", ModuleLaunchTask(activity, configKeys, 0))
                1 -> AdGate.runAfterAd(activity, "hair_and_bear", ModuleLaunchTask(activity, configKeys, 1))
                2 -> AdGate.runAfterAd(activity, "collage_maker", ModuleLaunchTask(activity, configKeys, 9))
                3 -> AdGate.runAfterAd(activity, "clothes_changer", ModuleLaunchTask(activity, configKeys, 3))
                // ModuleLaunchTask has no case for type 10, so it reaches that class's else branch
                // and calls CameraTemplatesLauncher, the same as kind 4 in the direct branch.
                4 -> AdGate.runAfterAd(activity, "cool_template", ModuleLaunchTask(activity, configKeys, 10))
                5 -> AdGate.runAfterAd(activity, "toon_me", ModuleLaunchTask(activity, configKeys, 2))
                6 -> {
                    // Photo animate gets three key names bundled into ApiBackendRemoteKeys; the
                    // direct branch builds the same three names, so both paths hand the module
                    // identical settings.
                    val payload = ApiBackendRemoteKeys(
                        "photo_animate_multi_request_count",
                        "photo_animate_is_daily_request_enabled",
                        "photo_animate_daily_request_count"
                    )
                    AdGate.runAfterAd(activity, "photo_animate", TaskRunnable(activity, 5, configKeys, payload))
                }
                7 -> AdGate.runAfterAd(activity, "bg_changer", ModuleLaunchTask(activity, configKeys, 5))
                8 -> AdGate.runAfterAd(activity, "hair_style", ModuleLaunchTask(activity, configKeys, 4))
                9 -> AdGate.runAfterAd(activity, "object_remover", ModuleLaunchTask(activity, configKeys, 6))
                10 -> AdGate.runAfterAd(activity, "make_up", ModuleLaunchTask(activity, configKeys, 7))
                else -> AdGate.runAfterAd(activity, "make_me_old", ModuleLaunchTask(activity, configKeys, 8))
            }
            // Returning here keeps the direct launch below from also running, which would open the
            // module twice.
            return
        }

        // Without an ad, each kind opens its destination immediately on the calling thread.
        when (kind) {
            0 -> {
                val intent = Intent(activity, PhotoEditorActivity::class.java)
                intent.putExtra(ConfigKeys.EXTRA_KEY, configKeys)
                activity.startActivity(intent)
            }
            1 -> activity.startActivity(Intent(activity, HairAndBeardMainActivity::class.java).putExtra(ConfigKeys.EXTRA_KEY, configKeys))
            2 -> {
                val intent = Intent(activity, CollageMainActivity::class.java)
                intent.putExtra(ConfigKeys.EXTRA_KEY, configKeys)
                activity.startActivity(intent)
            }
            3 -> activity.startActivity(CollageUtils.createGalbeRioIntent(activity, configKeys, "67039e057cd5c200014eb847", null))
            4 -> CameraTemplatesLauncher.launch(activity, configKeys)
            5 -> {
                val intent = Intent(activity, ToonMeModuleMainActivity::class.java)
                intent.putExtra(ConfigKeys.EXTRA_KEY, configKeys)
                activity.startActivity(intent)
            }
            6 -> {
                val payload = ApiBackendRemoteKeys(
                    "photo_animate_multi_request_count",
                    "photo_animate_is_daily_request_enabled",
                    "photo_animate_daily_request_count"
                )
                activity.startActivity(LaunchIntents.create(activity, configKeys, payload))
            }
            7 -> IntRanges.openBackgroundChanger(activity, configKeys)
            8 -> HairColorLauncher.launch(activity, configKeys)
            9 -> {
                val intent = Intent(activity, GalnoRioMainActivity::class.java)
                intent.putExtra(ConfigKeys.EXTRA_KEY, configKeys)
                activity.startActivity(intent)
            }
            10 -> IntRanges.openMakeUp(activity, configKeys)
            else -> AgingLauncher.launch(activity, configKeys)
        }
    }
}
