/*
 * Handles the result screen's save-related buttons for a GalbeRioResultFragment. When the
 * application is an AdApplication, variants 0 and 1 show a rewarded ad and hand it a
 * SaveResultCallback of the same variant, which runs the action only when given true. Without an
 * AdApplication the action runs right away. Any other variant navigates up.
 */
package galberio.ui;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ads.support.AdApplication;
import ads.support.AdUtils;

import com.solviren.hdphotoeditor.App;

import lib.module.galberio.presentation.GalbeRioOperationActivity;
import lib.module.galberio.presentation.GalbeRioResultFragment;

public final class ResultSaveClickListener implements View.OnClickListener {
    public final int variant;
    public final GalbeRioResultFragment fragment;

    public ResultSaveClickListener(GalbeRioResultFragment galbeRioResultFragment, int variant) {
        this.variant = variant;
        this.fragment = galbeRioResultFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                GalbeRioResultFragment this$0 = this.fragment;
                FragmentActivity activity = this$0.getActivity();
                // The click does nothing if the activity is gone or is not a
                // GalbeRioOperationActivity.
                if (AdUtils.isActivityAlive(activity) && (activity instanceof GalbeRioOperationActivity)) {
                    GalbeRioOperationActivity galbeRioOperationActivity = (GalbeRioOperationActivity) activity;
                    Application application = galbeRioOperationActivity.getApplication();
                    // An application that is not an AdApplication, null included, falls through to
                    // the direct action below.
                    AdApplication adApplication = application instanceof AdApplication ? (AdApplication) application : null;
                    if (adApplication != null) {
                        ((App) adApplication).showRewardedAd(galbeRioOperationActivity, "face_swap_module_save_click", new SaveResultCallback(this$0, 0));
                        return;
                    } else {
                        // With no ad to show, sharing happens immediately, with no reward check.
                        this$0.shareResult();
                        return;
                    }
                }
                return;
            case 1:
                GalbeRioResultFragment this$02 = this.fragment;
                FragmentActivity activity2 = this$02.getActivity();
                if (AdUtils.isActivityAlive(activity2) && (activity2 instanceof GalbeRioOperationActivity)) {
                    GalbeRioOperationActivity galbeRioOperationActivity2 = (GalbeRioOperationActivity) activity2;
                    Application application2 = galbeRioOperationActivity2.getApplication();
                    AdApplication adApplication2 = application2 instanceof AdApplication ? (AdApplication) application2 : null;
                    if (adApplication2 != null) {
                        ((App) adApplication2).showRewardedAd(galbeRioOperationActivity2, "face_swap_module_save_click", new SaveResultCallback(this$02, 1));
                        return;
                    } else {
                        ((Runnable) this$02.getLazyAction()).run();
                        return;
                    }
                }
                return;
            default:
                androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment).navigateUp();
                return;
        }
    }
}
