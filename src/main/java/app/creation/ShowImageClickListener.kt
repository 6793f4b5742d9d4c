/*
 * Routes a click on one of the image screen's share or save buttons according to the action number
 * fixed at construction. The share branches call fixed package names. Branches 3 and the save
 * branch choose between a rewarded ad and the direct action, depending on the application type.
 */
package app.creation

import ads.support.AdApplication
import android.view.View
import com.solviren.hdphotoeditor.App
import lib.module.photocore.ShowImageActivity
import databinding.ShowImageBinding

/**
 * Actions 0–4 share to a fixed app by package name, and any other action saves. clickGuard
 * always runs first.
 */
class ShowImageClickListener(
    val activity: ShowImageActivity,
    val action: Int,
) : View.OnClickListener {
    /**
     * The binding argument is ignored and only the activity and action are kept.
     */
    constructor(activity: ShowImageActivity, menu: ShowImageBinding?, action: Int) : this(activity, action)

    override fun onClick(v: View) {
        val activity = activity
        when (action) {
            0 -> {
                activity.clickGuard()
                activity.shareWithRewardedAd("com.whatsapp", "Whatsapp")
            }

            1 -> {
                activity.clickGuard()
                activity.shareWithRewardedAd("com.instagram.android", "Instagram")
            }

            2 -> {
                activity.clickGuard()
                activity.shareWithRewardedAd("com.facebook.katana", "Facebook")
            }

            3 -> {
                activity.clickGuard()
                val application = activity.getApplication()
                if (application is AdApplication) {
                    val feature = activity.directoryType()
                    // The placement comes from the lowercased directory type name. For example, a
                    // type named PORTRAIT gives portrait_share_rewarded, and a null type gives
                    // null_share_rewarded.
                    val placement = "${feature?.name?.lowercase()}_share_rewarded"
                    (application as App).showRewardedAd(activity, placement, ImageCallback(activity, 0))
                } else {
                    activity.shareDirect()
                }
            }

            4 -> {
                activity.clickGuard()
                activity.shareWithRewardedAd("com.facebook.orca", "Facebook Messanger")
            }

            else -> {
                activity.clickGuard()
                val application2 = activity.getApplication()
                if (application2 is AdApplication) {
                    val feature2 = activity.directoryType()
                    // The same naming as the share branch is used with the _save_rewarded suffix.
                    // ImageCallback with kind 1 handles the outcome, and the save action runs
                    // directly when ads are unavailable.
                    val placement2 = "${feature2?.name?.lowercase()}_save_rewarded"
                    (application2 as App).showRewardedAd(activity, placement2, ImageCallback(activity, 1))
                } else {
                    activity.saveAction.run()
                }
            }
        }
    }
}
