/*
 * Routes a request to use the animate operation. AccessChecker judges the activity's remoteKeys,
 * and the verdict leads to one of three outcomes: a subscription screen or dialog, a rewarded ad
 * shown from the fragment, or a call to c_2.o with an error value.
 */
package qualedor

import access.AccessChecker
import access.AccessDenied
import access.NeedsPremium
import access.NeedsReward
import adhelper.AdLoaders
import adhelper.RemoteFlags
import callbacks.StaticCallback
import com.solviren.hdphotoeditor.App
import com.example.photoanimatemodule.presentation.WeldaRexAdjustmentFragment
import com.example.photoanimatemodule.presentation.WeldaRexOperationActivity
import dialogs.ErrorDialogs
import errors.AccessUnavailableError
import errors.PremiumRequiredError
import host.PhotoAnimateHost
import kotlinx.coroutines.CoroutineScope
import subscription.SubscriptionCallback

class WeldaRexAccessLambda(
    private val activity: WeldaRexOperationActivity,
    private val fragment: WeldaRexAdjustmentFragment
) {
    suspend fun invoke(scope: CoroutineScope) {
        // There is one branch for each of the three verdicts shown; a value matching none of them
        // falls through with no action.
        when (AccessChecker(activity, 0).check(activity.remoteKeys)) {
            NeedsPremium -> {
                // This is a safe cast. If the application object does not implement
                // PhotoAnimateHost, the result is null, and the premium case goes to c_2.o with
                // PremiumRequiredError instead.
                val host = activity.applicationContext as? PhotoAnimateHost
                if (host != null) {
                    // With the "subscribe_enable" remote flag on, the subscription screen opens
                    // directly. With it off, an error dialog is shown instead, with
                    // SubscriptionCallback as its action.
                    if (RemoteFlags.isEnabled("subscribe_enable")) {
                        App.openSubscription(activity)
                    } else {
                        ErrorDialogs.showWithAction(activity, PremiumRequiredError, SubscriptionCallback(activity, 0))
                    }
                } else {
                    com.bumptech.glide.c_2.o(activity, PremiumRequiredError, StaticCallback(9))
                }
            }
            // Shows a rewarded ad under the placement key "photo_animate_rewarded" and passes
            // AdjustmentFragmentCallback mode 1 as the callback.
            NeedsReward -> AdLoaders.showRewarded(fragment, "photo_animate_rewarded", AdjustmentFragmentCallback(fragment, 1))

            AccessDenied -> { com.bumptech.glide.c_2.o(activity, AccessUnavailableError, StaticCallback(9)) }
        }
    }
}
