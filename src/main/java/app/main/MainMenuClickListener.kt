/*
 * Dispatches a click to one of the main activity's actions by menuAction: launching a feature,
 * toggling or opening the drawer, or opening settings, the paywall or feedback. Feature cases pass
 * the activity and its configKeys, with the same two flags, to that feature's launcher. Any value
 * outside 0 to 16 falls through to the TOON_ME launcher.
 */
package app.main

import android.content.Intent
import android.view.View
import com.solviren.hdphotoeditor.MainActivity
import com.solviren.hdphotoeditor.SettingsActivity
import app.analytics.AnalyticsHolder
import app.module.launch.Feature
import app.utils.SubscriptionManager
import callback.DialogCallback
import feedback.FeedbackDialogs
import app.launcher.CoroutineLauncher
import weldarex.module.ProviderSupplier

class MainMenuClickListener(
    private val activity: MainActivity,
    private val menuAction: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (menuAction) {
            0 -> {
                val galnoRio = Feature.OBJECT_REMOVER.launcher
                // With a null launcher the ?. call skips the launch without error, and every
                // feature case below behaves the same way.
                galnoRio?.invoke(activity, activity.configKeys, false, true)
            }
            1 -> {
                val eventName = "drawer_button" + "_clicked"
                // The event name is built as drawer_button_clicked, and the first argument to
                // logEvent is null.
                AnalyticsHolder.getInstance().logEvent(null, eventName)
                activity.toggleDrawer()
            }
            2 -> {
                val eventName = "toolbar_" + "settings"
                // The event name is built as toolbar_settings, logged before the settings activity
                // starts.
                AnalyticsHolder.getInstance().logEvent(null, eventName)
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
            }
            3 -> {
                val manager = SubscriptionManager.Companion.instance()
                val subtitleSupplier = ProviderSupplier(5)
                // The lambda calls the supplier each time the paywall invokes it, rather than once
                // here.
                manager.showPaywall(activity, "home_vip_btn", false) { subtitleSupplier() }
            }
            4 -> {
                // Unlike case 1, this always opens the drawer, so a click while it is already open
                // leaves it open.
                activity.binding.drawerLayout.openDrawer(activity.drawerGravity)
            }
            5 -> {
                val photoEditor = Feature.PHOTO_EDITOR.launcher
                photoEditor?.invoke(activity, activity.configKeys, false, true)
            }
            6 -> {
                val weldaRex = Feature.PHOTO_ANIMATE.launcher
                weldaRex?.invoke(activity, activity.configKeys, false, true)
            }
            7 -> {
                val backgroundChanger = Feature.BACKGROUND_CHANGER.launcher
                backgroundChanger?.invoke(activity, activity.configKeys, false, true)
            }
            8 -> {
                val hairStyle = Feature.HAIR_STYLE.launcher
                hairStyle?.invoke(activity, activity.configKeys, false, true)
            }
            9 -> {
                val makeUp = Feature.MAKE_UP.launcher
                makeUp?.invoke(activity, activity.configKeys, false, true)
            }
            10 -> {
                val makeMeOld = Feature.MAKE_ME_OLD.launcher
                makeMeOld?.invoke(activity, activity.configKeys, false, true)
            }
            11 -> {
                // Toggles the drawer before showing the feedback dialog, so an open drawer is
                // closed first.
                activity.toggleDrawer()
                FeedbackDialogs.manager.show(activity, DialogCallback(21))
            }
            12 -> {
                activity.toggleDrawer()
                // Toggles the drawer first, as in case 11, then hands the activity to
                // CoroutineLauncher.
                CoroutineLauncher.launch(activity)
            }
            13 -> {
                val hairAndBeardChanger = Feature.HAIR_AND_BEARD_CHANGER.launcher
                hairAndBeardChanger?.invoke(activity, activity.configKeys, false, true)
            }
            14 -> {
                val collageMaker = Feature.COLLAGE_MAKER.launcher
                collageMaker?.invoke(activity, activity.configKeys, false, true)
            }
            15 -> {
                val clothesChanger = Feature.CLOTHES_CHANGER.launcher
                clothesChanger?.invoke(activity, activity.configKeys, false, true)
            }
            16 -> {
                val coolTemplate = Feature.COOL_TEMPLATE.launcher
                coolTemplate?.invoke(activity, activity.configKeys, false, true)
            }
            else -> {
                val cydeLin = Feature.TOON_ME.launcher
                cydeLin?.invoke(activity, activity.configKeys, false, true)
            }
        }
    }
}
