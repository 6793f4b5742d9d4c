/*
 * Click handling for the result screen, with the constructor index choosing the branch in onClick.
 * Share and download each log an event and check that the host activity is alive and is a
 * ToonMeModuleMainActivity. They then either show a rewarded ad with a ResultCallback2 that
 * performs the action on success, or perform the action at once when the application is not an
 * AdApplication. Retry only logs its event and pops the navigation back stack.
 */
package app.cydelin;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.solviren.hdphotoeditor.App;

import ads.support.AdApplication;
import ads.support.AdUtils;

import app.analytics.AnalyticsHolder;

import lib.module.toonmemodule.presentation.ToonMeModuleFragmentResult;
import lib.module.toonmemodule.presentation.ToonMeModuleMainActivity;

// Handles the share (0), download (1) and retry (other) buttons of the result screen.
public final class ResultClickListener implements View.OnClickListener {
    /**
     * Branch selector with no range check: 0 is share, 1 is download, and any other value, such as
     * 2, is retry.
     */
    public final int index;
    public final ToonMeModuleFragmentResult result;

    public ResultClickListener(ToonMeModuleFragmentResult fragmentResult,
            int index) {
        this.index = index;
        this.result = fragmentResult;
    }

    @Override
    public final void onClick(View view) {
        AdApplication adApplication;
        switch (this.index) {
            case 0:
                ToonMeModuleFragmentResult cydeLinModuleFragmentResult = this.result;
                AnalyticsHolder.getAnalytics().a(null, "toon_me_module_result_screen_share_btn_clicked");
                FragmentActivity activity = cydeLinModuleFragmentResult.getActivity();
                // If this activity check fails, share does nothing beyond the analytics event; the
                // same holds for download below.
                if (AdUtils.isActivityAlive(activity) && (activity instanceof ToonMeModuleMainActivity)) {
                    ToonMeModuleMainActivity cydeLinModuleMainActivity = (ToonMeModuleMainActivity) activity;
                    Application application = cydeLinModuleMainActivity.getApplication();
                    if (application instanceof AdApplication) {
                        adApplication = (AdApplication) application;
                    } else {
                        adApplication = null;
                    }
                    if (adApplication != null) {
                        // Index 1 makes ResultCallback2 call shareFile, the same action as this
                        // button's fallback; share and download use the same placement name.
                        ResultCallback2 callback2 = new ResultCallback2(cydeLinModuleFragmentResult, 1);
                        ((App) adApplication).showRewardedAd(cydeLinModuleMainActivity, "toon_me_module_module_save_click", callback2);
                        break;
                    } else {
                        // Without an AdApplication the share runs straight away, with no ad.
                        cydeLinModuleFragmentResult.shareFile();
                        break;
                    }
                }
                break;
            case 1:
                ToonMeModuleFragmentResult fragmentResult2 = this.result;
                AnalyticsHolder.getAnalytics().a(null, "toon_me_module_result_screen_download_btn_clicked");
                FragmentActivity activity2 = fragmentResult2.getActivity();
                if (AdUtils.isActivityAlive(activity2) && (activity2 instanceof ToonMeModuleMainActivity)) {
                    ToonMeModuleMainActivity activity3 = (ToonMeModuleMainActivity) activity2;
                    Application application2 = activity3.getApplication();
                    if (application2 instanceof AdApplication) {
                        adApplication = (AdApplication) application2;
                    } else {
                        adApplication = null;
                    }
                    if (adApplication != null) {
                        // Index 0 makes ResultCallback2 run the shareHelper Runnable, the same
                        // action that the fallback below runs directly.
                        ResultCallback2 callback3 = new ResultCallback2(fragmentResult2, 0);
                        ((App) adApplication).showRewardedAd(activity3, "toon_me_module_module_save_click", callback3);
                        break;
                    } else {
                        ((Runnable) fragmentResult2.shareHelper.getValue()).run();
                        break;
                    }
                }
                break;
            default:
                ToonMeModuleFragmentResult cydeLinModuleFragmentResult2 = this.result;
                AnalyticsHolder.getAnalytics().a(null, "toon_me_module_result_screen_retry_btn_clicked");
                // Retry has no activity check, so it works whenever the fragment sits in a
                // navigation host.
                androidx.navigation.fragment.NavHostFragment.findNavController(cydeLinModuleFragmentResult2).popBackStack();
                break;
        }
    }
}
