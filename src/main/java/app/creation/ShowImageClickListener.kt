package app.creation

import ads.support.AdApplication
import android.view.View
import com.solviren.hdphotoeditor.App
import lib.module.photocore.ShowImageActivity
import share.ShareMenu

/**
 * Actions 0–4 share to a fixed app by package name, and any other action saves. onActionClicked
 * always runs first.
 */
class ShowImageClickListener(
    val activity: ShowImageActivity,
    val action: Int,
) : View.OnClickListener {
    /**
     * The menu argument is not kept.
     */
    constructor(activity: ShowImageActivity, menu: ShareMenu?, action: Int) : this(activity, action)

    override fun onClick(v: View) {
        val activity = activity
        when (action) {
            0 -> {
                activity.onActionClicked()
                activity.shareToApp("com.whatsapp", "Whatsapp")
            }

            1 -> {
                activity.onActionClicked()
                activity.shareToApp("com.instagram.android", "Instagram")
            }

            2 -> {
                activity.onActionClicked()
                activity.shareToApp("com.facebook.katana", "Facebook")
            }

            3 -> {
                activity.onActionClicked()
                val application = activity.getApplication()
                // The rewarded ad is shown only under an AdApplication, and the cast assumes that
                // is App. Otherwise the share or save happens directly.
                if (application is AdApplication) {
                    val feature = activity.currentFeature()
                    // A null feature gives the placement "null_share_rewarded".
                    val placement = "${feature?.name?.lowercase()}_share_rewarded"
                    (application as App).showRewardedAd(activity, placement, RewardCallback(activity, 0))
                } else {
                    activity.shareImage()
                }
            }

            4 -> {
                activity.onActionClicked()
                activity.shareToApp("com.facebook.orca", "Facebook Messanger")
            }

            else -> {
                activity.onActionClicked()
                val application2 = activity.getApplication()
                if (application2 is AdApplication) {
                    val feature2 = activity.currentFeature()
                    val placement2 = "${feature2?.name?.lowercase()}_save_rewarded"
                    (application2 as App).showRewardedAd(activity, placement2, RewardCallback(activity, 1))
                } else {
                    activity.saveAction.run()
                }
            }
        }
    }
}
