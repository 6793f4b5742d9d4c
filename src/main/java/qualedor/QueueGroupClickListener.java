/*
 * Click handler for the queue group screen. Mode 0 finishes the host activity. Every other mode
 * asks AdUtils to show an interstitial from the fragment, passing the fragment's enable key (null
 * when configKeys is missing), a placement tag for each button, and a QueueStatusRunnable that
 * navigates to a status. The listener modes do not equal the runnable modes: listener 1 passes 2
 * (COMPLETED), 2 passes 0 (TIME_OUT), 3 passes 3 (FAILED via that runnable's default), and any
 * other value passes 1 (IN_PROGRESS).
 */
package qualedor;

import android.view.View;

import com.example.photoanimatemodule.presentation.WeldaRexQueueGroupFragment;
import com.helper.ads.library.core.utils.ConfigKeys;

import ads.support.AdUtils;

public final class QueueGroupClickListener implements View.OnClickListener {
    public final int mode;
    public final WeldaRexQueueGroupFragment fragment;

    public QueueGroupClickListener(WeldaRexQueueGroupFragment weldaRexQueueGroupFragment, int mode) {
        this.mode = mode;
        this.fragment = weldaRexQueueGroupFragment;
    }

    @Override
    public final void onClick(View view) {

        switch (this.mode) {
            case 0: {
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                this.fragment.requireActivity().finish();
                return;
            }

            // Runnable mode 3 has no case of its own, so it falls to FAILED there.
            case 3: {
                WeldaRexQueueGroupFragment weldaRexQueueGroupFragment = this.fragment;
                ConfigKeys ck = weldaRexQueueGroupFragment.configKeys;
                AdUtils.showInterstitialFromFragment(
                        weldaRexQueueGroupFragment,
                        ck != null ? ck.getInterstitialEnableKey() : null,
                        "PHOTO_ANIMATE_TAG_INTERSTITIAL_FAILED_BUTTON",
                        new QueueStatusRunnable(weldaRexQueueGroupFragment, 3));
                return;
            }
            case 2: {
                WeldaRexQueueGroupFragment weldaRexQueueGroupFragment = this.fragment;
                ConfigKeys ck = weldaRexQueueGroupFragment.configKeys;
                AdUtils.showInterstitialFromFragment(
                        weldaRexQueueGroupFragment,
                        ck != null ? ck.getInterstitialEnableKey() : null,
                        "PHOTO_ANIMATE_TAG_INTERSTITIAL_TIME_OUT_BUTTON",
                        new QueueStatusRunnable(weldaRexQueueGroupFragment, 0));
                return;
            }
            // Written before case 1, yet Java still matches case 1 exactly; only values outside 0
            // to 3 reach this branch.
            default: {
                WeldaRexQueueGroupFragment weldaRexQueueGroupFragment = this.fragment;
                ConfigKeys ck = weldaRexQueueGroupFragment.configKeys;
                AdUtils.showInterstitialFromFragment(
                        weldaRexQueueGroupFragment,
                        ck != null ? ck.getInterstitialEnableKey() : null,
                        "PHOTO_ANIMATE_TAG_INTERSTITIAL_IN_PROGRESS_BUTTON",
                        new QueueStatusRunnable(weldaRexQueueGroupFragment, 1));
                return;
            }
            case 1: {
                WeldaRexQueueGroupFragment weldaRexQueueGroupFragment = this.fragment;
                ConfigKeys ck = weldaRexQueueGroupFragment.configKeys;
                AdUtils.showInterstitialFromFragment(
                        weldaRexQueueGroupFragment,
                        ck != null ? ck.getInterstitialEnableKey() : null,
                        "PHOTO_ANIMATE_TAG_INTERSTITIAL_COMPLETE_BUTTON",
                        new QueueStatusRunnable(weldaRexQueueGroupFragment, 2));
                return;
            }
        }
    }
}
