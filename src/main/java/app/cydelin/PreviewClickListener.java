/*
 * Click handling for the preview screen: one listener class serves three buttons, and the index
 * given at construction picks the branch in onClick. Each branch first logs an analytics event.
 * Back then pops the navigation back stack, while retry and done act only while the host activity
 * is alive and is a ToonMeModuleMainActivity. Retry passes a ClickCounter to the interstitial
 * helper; done passes a PreviewRewardCallback either to the rewarded-ad call or to
 * AdUtils.launchInFragment.
 */
package app.cydelin;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.solviren.hdphotoeditor.App;
import com.helper.ads.library.core.utils.ConfigKeys;

import ads.support.AdApplication;
import ads.support.AdUtils;

import app.analytics.AnalyticsHolder;

import kotlin.Pair;

import lib.module.toonmemodule.presentation.ToonMeModuleFragmentPreview;
import lib.module.toonmemodule.presentation.ToonMeModuleMainActivity;

// Handles the retry (0), back (1) and done (other) buttons of the preview screen.
public final class PreviewClickListener implements View.OnClickListener {
    /**
     * Branch selector with no range check: 0 is retry, 1 is back, and any other value, such as 2
     * or -1, acts as done.
     */
    public final int index;
    public final ToonMeModuleFragmentPreview preview;

    public PreviewClickListener(ToonMeModuleFragmentPreview fragmentPreview,
            int index) {
        this.index = index;
        this.preview = fragmentPreview;
    }

    @Override
    public final void onClick(View view) {
        AdApplication adApplication;
        switch (this.index) {
            case 0:
                ToonMeModuleFragmentPreview cydeLinModuleFragmentPreview = this.preview;
                AnalyticsHolder.getAnalytics().a(null, "toon_me_preview_btn_retry_clicked");
                FragmentActivity activity = cydeLinModuleFragmentPreview.getActivity();
                // When this activity check fails, the click produces only the analytics event and
                // nothing else happens.
                if (AdUtils.isActivityAlive(activity) && (activity instanceof ToonMeModuleMainActivity)) {
                    ToonMeModuleMainActivity cydeLinModuleMainActivity = (ToonMeModuleMainActivity) activity;
                    ConfigKeys configKeys = (ConfigKeys) cydeLinModuleMainActivity.getConfigKeysLazy().getValue();
                    // The interstitial key is null when the lazy ConfigKeys value is null, and the
                    // call is made either way; the ClickCounter with index 0 is the action handed
                    // over for the retry flow.
                    AdUtils.showInterstitialOrRun(cydeLinModuleMainActivity, cydeLinModuleMainActivity, configKeys != null ? configKeys.getInterstitialEnableKey() : null, "caronify_preview_screen_retry_button", new ClickCounter(cydeLinModuleFragmentPreview, 0));
                    break;
                }
                break;
            case 1:
                ToonMeModuleFragmentPreview cydeLinModuleFragmentPreview2 = this.preview;
                AnalyticsHolder.getAnalytics().a(null, "toon_me_preview_btn_back_clicked");
                // Back needs no activity check; it only pops this fragment's navigation back
                // stack.
                androidx.navigation.fragment.NavHostFragment.findNavController(cydeLinModuleFragmentPreview2).popBackStack();
                break;
            default:
                ToonMeModuleFragmentPreview cydeLinModuleFragmentPreview3 = this.preview;
                AnalyticsHolder.getAnalytics().a(null, "toon_me_preview_btn_done_clicked");
                FragmentActivity activity2 = cydeLinModuleFragmentPreview3.getActivity();
                // Same guard as retry: an activity that is gone or of another type ends the done
                // click after its analytics event.
                if (AdUtils.isActivityAlive(activity2) && (activity2 instanceof ToonMeModuleMainActivity)) {
                    Pair[] pairArr = new Pair[2];
                    pairArr[0] = new Pair("KEY_REWARDED_DIALOG_PHOTO_URI", cydeLinModuleFragmentPreview3.getArgs().getValue().getUri());
                    String string = ((ToonMeModuleMainActivity) activity2).getString(2132018265);
                    pairArr[1] = new Pair("KEY_REWARDED_DIALOG_TITLE", string);
                    androidx.core.os.BundleKt.bundleOf(pairArr);
                    Application application = activity2.getApplication();
                    // Any Application that is not an AdApplication leaves adApplication null and
                    // takes the launchInFragment path below.
                    if (application instanceof AdApplication) {
                        adApplication = (AdApplication) application;
                    } else {
                        adApplication = null;
                    }
                    if (adApplication != null) {
                        // The rewarded-ad path uses callback index 0, and the fallback path below
                        // uses index 1.
                        PreviewRewardCallback callback = new PreviewRewardCallback(cydeLinModuleFragmentPreview3, 0);
                        ((App) adApplication).showRewardedAd((ToonMeModuleMainActivity) activity2, "toon_me_preview_btn_done", callback);
                        break;
                    } else {
                        AdUtils.launchInFragment(cydeLinModuleFragmentPreview3, Singletons.helper, new PreviewRewardCallback(cydeLinModuleFragmentPreview3, 1));
                        break;
                    }
                }
                break;
        }
    }
}
