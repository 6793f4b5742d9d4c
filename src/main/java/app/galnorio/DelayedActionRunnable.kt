/*
 * A Runnable whose kind picks the action on the rewarded dialog: 0 hides the Lottie layout, and
 * any other value dismisses the dialog with the watched click-state key.
 */
package app.galnorio

import android.view.View

final class DelayedActionRunnable(
    private val owner: GalnoRioRewardedDialog,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val layoutLottie: View = owner.binding.layoutLottie
                layoutLottie.visibility = View.GONE
            }
            else -> {
                owner.dismissWithClickState(
                    "KEY_REQUEST_REWARDED_CLICKED_WATCHED"
                )
            }
        }
    }
}
