/*
 * Handles clicks on the process screen according to kind. Kind 0 shows an interstitial for the
 * crop button, and any kind above 1 shows one for the done button; each then runs a
 * ProcessFragmentRunnable of kind 0 or kind 1. Kind 1 involves no ad and resets the edit: it
 * records the initial bitmap and crop settings in the edit history, loads the same values back
 * into the crop view, then refreshes the buttons and views. Both ad paths do nothing unless the
 * hosting activity is a live GalnoRioMainActivity.
 */
package app.galnorio;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ads.support.AdUtils;

import com.helper.ads.library.core.utils.ConfigKeys;

import mask.CropViewState;
import mask.MaskData;
import lib.module.objectremovermodule.databinding.ProcessFragmentBinding;
import image.match.EditHistory;

import com.canhub.cropper.CropImageView;
import lib.module.objectremovermodule.presentation.GalnoRioMainActivity;
import lib.module.objectremovermodule.presentation.GalnoRioModuleProcessFragment;

public final class ProcessFragmentClickListener implements View.OnClickListener {
    public final GalnoRioModuleProcessFragment fragment;
    public final int kind;

    public ProcessFragmentClickListener(GalnoRioModuleProcessFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                GalnoRioModuleProcessFragment this_ = this.fragment;
                FragmentActivity activity = this_.getActivity();
                // Only a live GalnoRioMainActivity can show the interstitial; otherwise the
                // click is ignored. Missing config keys pass a null enable key.
                if (AdUtils.isActivityAlive(activity) && activity instanceof GalnoRioMainActivity) {
                    GalnoRioMainActivity mainActivity = (GalnoRioMainActivity) activity;
                    ConfigKeys keys = mainActivity.getConfigKeys();
                    // The kind 0 runnable opens the crop dialog from the latest edit result once
                    // the ad step is over. The activity is passed twice, and the placement string
                    // names this ad slot for the ad helpers.
                    AdUtils.showInterstitialWithFallback(mainActivity, mainActivity, keys != null ? keys.getInterstitialEnableKey() : null, "object_remover_crop_button", new ProcessFragmentRunnable(this_, 0));
                }
                return;
            case 1:
                GalnoRioModuleProcessFragment this_modified = this.fragment;
                EditHistory processer = this_modified.getProcessor();
                Bitmap bitmap = this_modified.getInitialBitmap();
                MaskData maskData = this_modified.getCropSettings();
                // The history entry is written before the crop view is redrawn from the same
                // bitmap and settings.
                processer.record(bitmap, maskData);
                ProcessFragmentBinding bindingVar = (ProcessFragmentBinding) this_modified.getBinding();
                // When there is no binding or crop view, the image is not redrawn, but the button
                // states and views are still refreshed.
                if (bindingVar != null) {
                    CropImageView cropImageView = bindingVar.cropImageView;
                    if (cropImageView != null) {
                        CropViewState.setImage(cropImageView, this_modified.getInitialBitmap(), this_modified.getCropSettings());
                    }
                }
                // These refresh calls run after record, so they see the history with the new
                // entry.
                this_modified.updateButtonStates();
                this_modified.resetViews();
                return;
            default:
                GalnoRioModuleProcessFragment this_unmodified = this.fragment;
                FragmentActivity currentActivity = this_unmodified.getActivity();
                if (AdUtils.isActivityAlive(currentActivity) && currentActivity instanceof GalnoRioMainActivity) {
                    GalnoRioMainActivity removerActivity = (GalnoRioMainActivity) currentActivity;
                    ConfigKeys removerKeys = removerActivity.getConfigKeys();
                    // The done path uses showInterstitialOrRun instead of the fallback variant
                    // used for crop. Its kind 1 runnable launches a coroutine on the latest edit
                    // result.
                    AdUtils.showInterstitialOrRun(removerActivity, removerActivity, removerKeys != null ? removerKeys.getInterstitialEnableKey() : null, "object_remover_done_click", new ProcessFragmentRunnable(this_unmodified, 1));
                }
                return;
        }
    }
}
