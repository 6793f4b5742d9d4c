/*
 * Handles the dialog's two buttons: the close button only dismisses, and the watch button acts on
 * the current RewardStatus in the dialog's view model. On ShowAd it closes the dialog and shows a
 * rewarded ad through the host activity's config key. On Exit it finishes the dialog's activity,
 * and for any other status it asks the host's adjustment fragment to load a rewarded ad.
 */
package galberio.ui2

import ads.support.AdUtils
import android.app.Activity
import android.util.Log
import android.view.View
import galberio.ui.GalbeRioAdjustmentCallback
import lib.module.galberio.presentation.GalbeRioAdjustmentFragment
import lib.module.galberio.presentation.GalbeRioOperationActivity

/**
 * type 0 is wired to the watch button and any other value to the close button, both in
 * GalbeRioDialogFragment.onViewCreated.
 */
class GalbeRioClickListener(private val fragment: GalbeRioDialogFragment, private val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = fragment
                // The status is read once at click time. subsviewmodel is lateinit, so a click
                // before it is assigned throws UninitializedPropertyAccessException.
                val state = fragment.subsviewmodel.liveState.value
                Log.d("clickin_watch", "clicked")
                if (state == RewardStatus.ShowAd) {
                    // Dismissal happens before the ad lookup, so the dialog closes even when
                    // fragmentHost is null or no ad comes back.
                    fragment.dismiss()
                    fragment.fragmentHost?.also { editor ->
                        val activity = editor.activity as GalbeRioOperationActivity
                        val interstitialAd = AdUtils.getInterstitialIfEnabled(activity.configKeys?.rewardedEnableKey)
                        // Throws ClassCastException unless the application object implements
                        // GalbeRioRewardedListener.
                        val rewardedListener = activity.applicationContext as GalbeRioRewardedListener
                        // When getInterstitialIfEnabled returns null, nothing is shown and no
                        // GalbeRioAdjustmentCallback is created.
                        if (interstitialAd != null) {
                            interstitialAd.showRewarded(
                                activity,
                                activity,
                                activity.configKeys?.rewardedEnableKey,
                                GalbeRioAdjustmentCallback(editor.fragment as GalbeRioAdjustmentFragment, 3)
                            )
                        }
                    }
                } else if (state == RewardStatus.Exit) {
                    val activity = fragment.activity
                    // The is-check also rules out a null activity, so finish runs only on a live,
                    // non-null one.
                    if (AdUtils.isActivityAlive(activity) && activity is Activity) {

                        activity.finish()
                    }
                } else {

                    // Any other status, null included, goes to
                    // GalbeRioAdjustmentFragment.showRewardedAd and leaves the dialog open.
                    fragment.fragmentHost?.also { editor ->
                        GalbeRioAdjustmentFragment.loadRewardedAd(editor.fragment as GalbeRioAdjustmentFragment)
                    }

                }
            }

            else -> {
                val fragment = fragment
                // The close path dismisses whatever the current status is.
                fragment.dismiss()
            }
        }
    }
}
