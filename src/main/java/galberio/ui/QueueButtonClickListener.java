/*
 * Handles the queue-group screen's buttons: variant 0 closes the activity, and the others show a
 * tagged interstitial from the fragment, each passing a QueueStatusDispatcher that shows the
 * status message for that button.
 */
package galberio.ui;

import android.view.View;

import ads.support.AdUtils;

import lib.module.galberio.presentation.GalbeRioQueueGroupFragment;

public final class QueueButtonClickListener implements View.OnClickListener {
    public final int variant;
    public final GalbeRioQueueGroupFragment fragment;

    public QueueButtonClickListener(GalbeRioQueueGroupFragment galbeRioQueueGroupFragment, int variant) {
        this.variant = variant;
        this.fragment = galbeRioQueueGroupFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                this.fragment.requireActivity().finish();
                return;
            case 1:
                GalbeRioQueueGroupFragment this$0 = this.fragment;
                // Listener and dispatcher numbers differ: listener variant 1 builds dispatcher 2
                // (COMPLETED), 2 builds 0 (TIME_OUT), 3 builds 1 (FAILED), and any other value
                // builds 3 (IN_PROGRESS). The second argument is null in all four calls.
                AdUtils.showInterstitialFromFragment(this$0, null, "FACE_SWAP_TAG_INTERSTITIAL_COMPLETE_BUTTON", new QueueStatusDispatcher(this$0, 2));
                return;
            case 2:
                GalbeRioQueueGroupFragment this$02 = this.fragment;
                AdUtils.showInterstitialFromFragment(this$02, null, "FACE_SWAP_TAG_INTERSTITIAL_TIME_OUT_BUTTON", new QueueStatusDispatcher(this$02, 0));
                return;
            case 3:
                GalbeRioQueueGroupFragment this$03 = this.fragment;
                AdUtils.showInterstitialFromFragment(this$03, null, "FACE_SWAP_TAG_INTERSTITIAL_FAILED_BUTTON", new QueueStatusDispatcher(this$03, 1));
                return;
            default:
                GalbeRioQueueGroupFragment this$04 = this.fragment;
                AdUtils.showInterstitialFromFragment(this$04, null, "FACE_SWAP_TAG_INTERSTITIAL_IN_PROGRESS_BUTTON", new QueueStatusDispatcher(this$04, 3));
                return;
        }
    }
}
