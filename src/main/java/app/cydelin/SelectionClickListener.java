/*
 * Click handling for the selection screen, with the constructor index choosing the branch. Camera
 * and gallery each log an event, read the interstitial key from the fragment's lazy adapter field,
 * and pass AdUtils.showInterstitialFromFragment a CameraLaunchTask whose index, 0 or 1, matches
 * the button. Back logs its event and finishes the host activity.
 */
package app.cydelin;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsHolder;

import com.helper.ads.library.core.utils.ConfigKeys;

import ads.support.AdUtils;

import lib.module.toonmemodule.presentation.ToonMeModuleFragmentSelection;

// Handles the camera (0), gallery (1) and back (other) buttons of the selection screen.
public final class SelectionClickListener implements View.OnClickListener {
    /**
     * Branch selector with no range check: 0 is camera, 1 is gallery, and any other value is back.
     */
    public final int index;
    public final ToonMeModuleFragmentSelection selection;

    public SelectionClickListener(ToonMeModuleFragmentSelection selection,
            int index) {
        this.index = index;
        this.selection = selection;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ToonMeModuleFragmentSelection cydeLinModuleFragmentSelection = this.selection;
                AnalyticsHolder.getAnalytics().a(null, "toon_me_module_selection_screen_camera_button_clicked");
                ConfigKeys configKeys = (ConfigKeys) cydeLinModuleFragmentSelection.adapter.getValue();
                // A null ConfigKeys value gives a null interstitial key; the call is made either
                // way, as it is for gallery below.
                AdUtils.showInterstitialFromFragment(cydeLinModuleFragmentSelection, configKeys != null ? configKeys.getInterstitialEnableKey() : null, "toon_me_module_module_camera_click", new CameraLaunchTask(cydeLinModuleFragmentSelection, 0));
                break;
            case 1:
                ToonMeModuleFragmentSelection cydeLinModuleFragmentSelection2 = this.selection;
                AnalyticsHolder.getAnalytics().a(null, "toon_me_module_gallery_button_clicked");
                ConfigKeys configKeys2 = (ConfigKeys) cydeLinModuleFragmentSelection2.adapter.getValue();
                AdUtils.showInterstitialFromFragment(cydeLinModuleFragmentSelection2, configKeys2 != null ? configKeys2.getInterstitialEnableKey() : null, "toon_me_module_module_gallery_click", new CameraLaunchTask(cydeLinModuleFragmentSelection2, 1));
                break;
            default:
                ToonMeModuleFragmentSelection cydeLinModuleFragmentSelection3 = this.selection;
                AnalyticsHolder.getAnalytics().a(null, "toon_me_module_selection_screen_back_button_clicked");
                FragmentActivity activity = cydeLinModuleFragmentSelection3.getActivity();
                // The instanceof test also fails when getActivity returns null, so finish is only
                // called on a real activity.
                if (AdUtils.isActivityAlive(activity) && (activity instanceof Activity)) {
                    activity.finish();
                    break;
                }
                break;
        }
    }
}
