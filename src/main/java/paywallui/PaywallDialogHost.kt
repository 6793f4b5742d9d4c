package paywallui

import androidx.appcompat.app.AppCompatActivity

/** The Application's dialog entry for screens that need a connection (App shows the no-internet dialog). */
interface PaywallDialogHost {
    fun showPaywallDialog(currentActivity: AppCompatActivity)
}
