/*
 * Click handler shared by three controls on the result screen and chosen by action: 0 goes through
 * AdUtils with placement camera_temp_save, 1 navigates up, and any other value goes through
 * AdUtils with placement camera_temp_share.
 */
package app.selvizo.ui;

import android.view.View;

import ads.support.AdUtils;

import lib.module.selvizo.presentation.SelviZoResultFragment;

public final class ResultClickListener implements View.OnClickListener {
    public final int action;
    public final SelviZoResultFragment fragment;

    public ResultClickListener(SelviZoResultFragment selviZoResultFragment, int action) {
        this.action = action;
        this.fragment = selviZoResultFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SelviZoResultFragment selviZoResultFragment = this.fragment;
                // showAdIfNotPurchased receives the fragment, the placement key and a
                // ResultFragmentCallback with mode 0 that is bound to the same fragment.
                AdUtils.showAdIfNotPurchased(selviZoResultFragment, "camera_temp_save", new ResultFragmentCallback(selviZoResultFragment, 0));
                return;
            case 1:
                androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment).navigateUp();
                return;
            // Every action other than 0 or 1 lands here and uses callback mode 1.
            default:
                SelviZoResultFragment selviZoResultFragment2 = this.fragment;
                AdUtils.showAdIfNotPurchased(selviZoResultFragment2, "camera_temp_share", new ResultFragmentCallback(selviZoResultFragment2, 1));
                return;
        }
    }
}
