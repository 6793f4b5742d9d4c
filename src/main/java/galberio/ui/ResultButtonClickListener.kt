package galberio.ui

import android.view.View
import ads.support.AdUtils
import lib.module.galberio.presentation.GalbeRioResultFragment
import paywallui.PaywallDialogHost
import androidx.appcompat.app.AppCompatActivity

/**
 * Buttons of the face swap result: kinds 0 (watermark) and 1 (remove) take the watermark off for
 * a subscriber and open the paywall otherwise; kind 2 saves the result (the screen's save action).
 */
class ResultButtonClickListener(private val fragment: GalbeRioResultFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0, 1 -> {
                val activity = fragment.activity as? AppCompatActivity ?: return
                if (AdUtils.isPurchaseActive(activity)) {
                    fragment.binding?.constraintLayoutWatermark?.visibility = View.GONE
                } else {
                    (activity.application as? PaywallDialogHost)?.showPaywallDialog(activity)
                }
            }
            else -> (fragment.lazyAction as Runnable).run()
        }
    }
}
