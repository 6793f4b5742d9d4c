/*
 * Waits 650 ms, then closes the dialog with BadRate.
 */
package app.launch

import kotlinx.coroutines.delay

internal suspend fun delayedBadRateCoroutine(source: WaitState, dialog: RateDialogFragment, rating: Int) {
    delay(650)
    dialog.finishWithResult(BadRate(rating))
}
