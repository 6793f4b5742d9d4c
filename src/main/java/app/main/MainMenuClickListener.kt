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

    /**
     * Codes not listed, including negatives, launch TOON_ME.
     */
    override fun onClick(view: View) {
        val b1 = activity
        when (menuAction) {
            0 -> {
                // A feature whose launcher is null makes the click do nothing.
                val galnoRio = Feature.OBJECT_REMOVER.launcher
                galnoRio?.invoke(b1, b1.configKeys, false, true)
            }
            1 -> {
                // Logs the event "drawer_button_clicked".
                val eventName = "drawer_button" + "_clicked"
                AnalyticsHolder.getInstance().logEvent(null, eventName)
                b1.toggleDrawer()
            }
            2 -> {
                // Logs the event "toolbar_settings".
                val eventName = "toolbar_" + "settings"
                AnalyticsHolder.getInstance().logEvent(null, eventName)
                b1.startActivity(Intent(b1, SettingsActivity::class.java))
            }
            3 -> {
                val manager = SubscriptionManager.Companion.instance()
                val subtitleSupplier = ProviderSupplier(5)
                manager.showPaywall(b1, "home_vip_btn", false) { subtitleSupplier() }
            }
            4 -> {
                b1.binding.drawerLayout.openDrawer(b1.drawerGravity)
            }
            5 -> {
                val photoEditor = Feature.PHOTO_EDITOR.launcher
                photoEditor?.invoke(b1, b1.configKeys, false, true)
            }
            6 -> {
                val weldaRex = Feature.PHOTO_ANIMATE.launcher
                weldaRex?.invoke(b1, b1.configKeys, false, true)
            }
            7 -> {
                val backgroundChanger = Feature.BACKGROUND_CHANGER.launcher
                backgroundChanger?.invoke(b1, b1.configKeys, false, true)
            }
            8 -> {
                val hairStyle = Feature.HAIR_STYLE.launcher
                hairStyle?.invoke(b1, b1.configKeys, false, true)
            }
            9 -> {
                val makeUp = Feature.MAKE_UP.launcher
                makeUp?.invoke(b1, b1.configKeys, false, true)
            }
            10 -> {
                val makeMeOld = Feature.MAKE_ME_OLD.launcher
                makeMeOld?.invoke(b1, b1.configKeys, false, true)
            }
            11 -> {
                b1.toggleDrawer()
                // The drawer is toggled before the feedback dialog so both do not compete on
                // screen.
                FeedbackDialogs.manager.show(b1, DialogCallback(21))
            }
            12 -> {
                b1.toggleDrawer()
                CoroutineLauncher.launch(b1)
            }
            13 -> {
                val hairAndBeardChanger = Feature.HAIR_AND_BEARD_CHANGER.launcher
                hairAndBeardChanger?.invoke(b1, b1.configKeys, false, true)
            }
            14 -> {
                val collageMaker = Feature.COLLAGE_MAKER.launcher
                collageMaker?.invoke(b1, b1.configKeys, false, true)
            }
            15 -> {
                val clothesChanger = Feature.CLOTHES_CHANGER.launcher
                clothesChanger?.invoke(b1, b1.configKeys, false, true)
            }
            16 -> {
                val coolTemplate = Feature.COOL_TEMPLATE.launcher
                coolTemplate?.invoke(b1, b1.configKeys, false, true)
            }
            else -> {
                val cydeLin = Feature.TOON_ME.launcher
                cydeLin?.invoke(b1, b1.configKeys, false, true)
            }
        }
    }
}
