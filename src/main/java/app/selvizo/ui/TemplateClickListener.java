/*
 * Click handler shared by several controls of the operation screen: action 0 pops the back stack,
 * action 1 shows an interstitial gated by config keys before running a TaskRunnable, and every
 * other value calls the fragment's showInterstitialAd.
 */
package app.selvizo.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.bridge.TaskRunnable;

import ads.support.AdUtils;

import com.helper.ads.library.core.utils.ConfigKeys;

import lib.module.selvizo.SelviZoMainActivity;
import lib.module.selvizo.presentation.SelviZoOperationFragment;

public final class TemplateClickListener implements View.OnClickListener {
    public final int action;
    public final SelviZoOperationFragment fragment;

    public TemplateClickListener(SelviZoOperationFragment selviZoOperationFragment, int action) {
        this.action = action;
        this.fragment = selviZoOperationFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // NavController.popBackStack returns false and changes nothing when there is no
                // entry to pop.
                androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment).popBackStack();
                return;
            case 1:
                SelviZoOperationFragment selviZoOperationFragment = this.fragment;
                FragmentActivity activity = selviZoOperationFragment.getActivity();
                // Does nothing when the activity is gone or not a SelviZoMainActivity,
                // since the config keys and ad call both need that activity.
                if (AdUtils.isActivityAlive(activity) && (activity instanceof SelviZoMainActivity)) {
                    SelviZoMainActivity selviZoMainActivity = (SelviZoMainActivity) activity;
                    // getConfigKeys may return null, and then a null enable key is passed.
                    ConfigKeys configKeys = selviZoMainActivity.getConfigKeys();
                    // A TaskRunnable with mode 22, holding the fragment and the activity, is
                    // handed to AdUtils under placement template_item_click.
                    AdUtils.showInterstitialOrRun(selviZoMainActivity, selviZoMainActivity, configKeys != null ? configKeys.getInterstitialEnableKey() : null, "template_item_click", new TaskRunnable(22, selviZoOperationFragment, selviZoMainActivity));
                    return;
                }
                return;
            // Action 2 and every value above it behave the same way.
            case 2:
                this.fragment.showInterstitialAd();
                return;
            default:
                this.fragment.showInterstitialAd();
                return;
        }
    }
}
