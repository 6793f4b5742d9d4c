/*
 * After a 650 ms pause, opens the app's store listing when navigateToStore is true, then closes
 * the dialog with a Completed result.
 */
package app.launch

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.analytics.AnalyticsHolder
import kotlinx.coroutines.delay

internal suspend fun delayedNavigateRateCoroutine(source: WaitState, dialog: RateDialogFragment, rating: Int) {
    delay(650)
    if (dialog.navigateToStore) {
        AnalyticsHolder.analytics.a(null, "rate_navigate_store")
        val ctx = dialog.context
        if (ctx != null) {
            try {
                // The market URI is pinned to the store app's package; if no activity handles it,
                // the web listing URL is opened instead.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${ctx.packageName}"))
                intent.setPackage("com.android.vending")
                ctx.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${ctx.packageName}")))
            }
        }
    }
    dialog.finishWithResult(Completed(rating, dialog.navigateToStore))
}
