/*
 * Handles a click on the preview screen according to the action code fixed at construction. Action
 * 0 pops the back stack, 1 clears the preview and resets its state, and any other value goes
 * through the interstitial-or-run helper. The fragment's fields are read at click time, not when
 * the listener is built.
 */
package app.ixvenix.args

import android.view.View
import androidx.navigation.fragment.findNavController
import callbacks.FragmentCallback
import com.example.hairandbeardmodule.HairAndBeardMainActivity
import com.example.hairandbeardmodule.ui.IxveNixPreviewFragment
import ads.support.AdUtils

class PreviewClickListener(
    private val fragment: IxveNixPreviewFragment,
    private val action : Int
) : View.OnClickListener{
    override fun onClick(v: View?) {

        when(action) {
            0 -> fragment.findNavController().popBackStack()
            1 -> {
                // With a null previewSource, action 1 changes nothing: not the flags, the live
                // data or the adapter selection.
                fragment.previewSource?.let {
                    it.removeAllViews()
                    fragment.visibleFlag = true
                    fragment.loadingLiveData.value = false
                    fragment.adapter.selectItem(-1)
                }
            }
            else -> {
                // The fragment must be attached to a HairAndBeardMainActivity, because this cast
                // throws for a null or different activity.
                val activity = fragment.activity as HairAndBeardMainActivity
                val keys = activity.configKeysLazy.value

                AdUtils.showInterstitialOrRunFromFragment(
                    fragment,
                    keys?.interstitialEnableKey,
                    "force_make_up",
                    FragmentCallback(fragment, 7)
                )
            }
        }
    }
}
