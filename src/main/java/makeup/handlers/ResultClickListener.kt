/*
 * Handles clicks on the result screen by kind: 0 pops the navigation back stack, 1 hands fixed
 * navigation directions to AdUtils, 2 tries a rewarded ad before going back, and any other kind
 * tries one before sharing the image.
 */
package makeup.handlers

import android.net.Uri
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.solviren.hdphotoeditor.App
import com.example.makeupmodule.MakeUpMainActivity
import com.example.makeupmodule.ui.MakeUpResultFragment
import ads.support.AdApplication
import ads.support.AdUtils

class ResultClickListener(private val fragment: MakeUpResultFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        when (kind) {
            0 -> {
                fragment.findNavController().popBackStack()
            }
            1 -> {


                // The navigation action is given as a raw number, and AdUtils receives the
                // directions together with the fragment instead of navigating here.
                val directions = ActionOnlyNavDirections(2131361889)
                AdUtils.observeInFragment(fragment, directions)


            }
            2 -> {
                // Nothing happens if AdUtils reports the activity as not alive, or if the activity
                // is not a MakeUpMainActivity.
                if (AdUtils.isActivityAlive(fragment.activity)) {
                    fragment.run {
                        when (val act = activity) {
                            is MakeUpMainActivity -> {
                                // With an ad-capable application, the back callback runs only
                                // after the rewarded ad passes true to PermissionResultCallback
                                // kind 1; otherwise it runs at once.
                                if (act.application is AdApplication) {
                                    (act.application as App).showRewardedAd(
                                        act,
                                        "make_up_module_save_click",
                                        PermissionResultCallback(fragment, 1)
                                    )
                                } else {
                                    backCallback.run()
                                }
                            }

                        }
                    }
                }
            }
            else -> {
                if (AdUtils.isActivityAlive(fragment.activity)) {
                    fragment.run {
                        when (val act = activity) {
                            is MakeUpMainActivity -> {
                                // This is the same gate as kind 2, but a reward leads to sharing
                                // the image through PermissionResultCallback kind 0, and without
                                // ads the image is shared immediately.
                                if (act.application is AdApplication) {
                                    (act.application as App).showRewardedAd(
                                        act,
                                        "make_up_module_save_click",
                                        PermissionResultCallback(fragment, 0)
                                    )
                                } else {
                                    fragment.shareImage(Uri.parse(fragment.imageUri))

                                }
                            }

                        }
                    }
                }
            }
        }
    }
}
