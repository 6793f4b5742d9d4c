/*
 * Handles the camera and gallery buttons of the selection screen. Kind 0 uses the camera placement
 * and any other kind uses the gallery placement; both go through showInterstitialWithFallback.
 * Each then hands the next step to a SelectionFragmentRunnable.
 */
package app.galnorio;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ads.support.AdUtils;

import com.helper.ads.library.core.utils.ConfigKeys;

import lib.module.objectremovermodule.presentation.GalnoRioMainActivity;
import lib.module.objectremovermodule.presentation.GalnoRioModuleSelectionFragment;

public final class SelectionFragmentClickListener implements View.OnClickListener {
    public final GalnoRioModuleSelectionFragment fragment;
    public final int kind;

    public SelectionFragmentClickListener(GalnoRioModuleSelectionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                GalnoRioModuleSelectionFragment this_ = this.fragment;
                FragmentActivity activity = this_.getActivity();
                // Without a live GalnoRioMainActivity the click is ignored. Null config keys
                // pass a null enable key.
                if (AdUtils.isActivityAlive(activity) && activity instanceof GalnoRioMainActivity) {
                    GalnoRioMainActivity mainActivity = (GalnoRioMainActivity) activity;
                    ConfigKeys keys = mainActivity.getConfigKeys();
                    // The kinds are crossed over. The camera click schedules runnable kind 1 and
                    // the gallery click schedules kind 0. In SelectionFragmentRunnable, kind 0
                    // opens the media picker and every other kind starts the camera activity.
                    AdUtils.showInterstitialWithFallback(mainActivity, mainActivity, keys != null ? keys.getInterstitialEnableKey() : null, "object_remover_btn_camera", new SelectionFragmentRunnable(this_, 1));
                }
                return;
            default:
                GalnoRioModuleSelectionFragment this_modified = this.fragment;
                FragmentActivity currentActivity = this_modified.getActivity();
                // This path uses the same guard as the camera path: if the activity is dead or of
                // another type, the click is dropped with no ad and no picker.
                if (AdUtils.isActivityAlive(currentActivity) && currentActivity instanceof GalnoRioMainActivity) {
                    GalnoRioMainActivity removerActivity = (GalnoRioMainActivity) currentActivity;
                    ConfigKeys removerKeys = removerActivity.getConfigKeys();
                    AdUtils.showInterstitialWithFallback(removerActivity, removerActivity, removerKeys != null ? removerKeys.getInterstitialEnableKey() : null, "object_remover_btn_gallery", new SelectionFragmentRunnable(this_modified, 0));
                }
                return;
        }
    }
}
