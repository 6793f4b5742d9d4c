/*
 * Handles the preview screen's buttons for a GalbeRioPreviewFragment. Each click first checks that
 * the hosting activity is alive and is a GalbeRioOperationActivity. Depending on the variant, it
 * then either closes that activity or requests an interstitial ad with a placement name and a
 * runnable to pass along. Clicks while the fragment is detached or hosted by another activity do
 * nothing.
 */
package galberio.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ads.support.AdUtils;

import com.helper.ads.library.core.utils.ConfigKeys;

import lib.module.galberio.presentation.GalbeRioOperationActivity;
import lib.module.galberio.presentation.GalbeRioPreviewFragment;

import app.tasks.DispatchRunnable;

import app.task.TaskRunnable;

public final class PreviewButtonClickListener implements View.OnClickListener {
    public final int variant;
    public final GalbeRioPreviewFragment fragment;

    public PreviewButtonClickListener(GalbeRioPreviewFragment galbeRioPreviewFragment, int variant) {
        this.variant = variant;
        this.fragment = galbeRioPreviewFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Variant 0 finishes the activity, variant 1 uses placement face_swap_btn_done, and
        // variant 2 or any other value uses face_swap_btn_retry.
        switch (this.variant) {
            case 0:
                GalbeRioPreviewFragment this$0 = this.fragment;
                FragmentActivity activity = this$0.getActivity();
                // The click does nothing if the activity is gone or is not a
                // GalbeRioOperationActivity.
                if (AdUtils.isActivityAlive(activity) && (activity instanceof GalbeRioOperationActivity)) {
                    ((GalbeRioOperationActivity) activity).finish();
                    return;
                }
                return;
            case 1:
                GalbeRioPreviewFragment this$02 = this.fragment;
                FragmentActivity activity2 = this$02.getActivity();
                if (AdUtils.isActivityAlive(activity2) && (activity2 instanceof GalbeRioOperationActivity)) {
                    GalbeRioOperationActivity galbeRioOperationActivity = (GalbeRioOperationActivity) activity2;
                    // getConfigKeys may return null; the interstitial enable key passed on is then
                    // null as well, and the call still goes ahead.
                    ConfigKeys configKeys = galbeRioOperationActivity.getConfigKeys();
                    // The activity fills both of the first two arguments, and the DispatchRunnable
                    // receives both the activity and this fragment.
                    AdUtils.showInterstitialWithFallback(galbeRioOperationActivity, galbeRioOperationActivity, configKeys != null ? configKeys.getInterstitialEnableKey() : null, "face_swap_btn_done", new DispatchRunnable(15, galbeRioOperationActivity, this$02));
                    return;
                }
                return;
            default:
                GalbeRioPreviewFragment this$03 = this.fragment;
                FragmentActivity activity3 = this$03.getActivity();
                if (AdUtils.isActivityAlive(activity3) && (activity3 instanceof GalbeRioOperationActivity)) {
                    GalbeRioOperationActivity galbeRioOperationActivity2 = (GalbeRioOperationActivity) activity3;
                    ConfigKeys configKeys2 = galbeRioOperationActivity2.getConfigKeys();
                    // Unlike the done button, the retry runnable captures only the activity, not
                    // the fragment.
                    AdUtils.showInterstitialWithFallback(galbeRioOperationActivity2, galbeRioOperationActivity2, configKeys2 != null ? configKeys2.getInterstitialEnableKey() : null, "face_swap_btn_retry", new TaskRunnable(galbeRioOperationActivity2, 4));
                    return;
                }
                return;
        }
    }
}
