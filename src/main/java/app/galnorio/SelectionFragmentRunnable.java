/*
 * Runs the step that follows an interstitial on the selection screen. Both kinds first log a click
 * event to analytics. Kind 0 then launches a visual media picker request, and any other kind
 * starts HDCameraMainActivity with a bundle of extras. Each request goes through one of the
 * fragment's result launchers.
 */
package app.galnorio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import ads.support.AdUtils;

import app.analytics.AnalyticsHolder;

import ads.AdsHelper;
import androidx.activity.result.PickVisualMediaRequest;
import com.velberel.module.hdcamerapro.HDCameraMainActivity;
import lib.module.objectremovermodule.presentation.GalnoRioMainActivity;
import lib.module.objectremovermodule.presentation.GalnoRioModuleSelectionFragment;

public final class SelectionFragmentRunnable implements Runnable {
    public final GalnoRioModuleSelectionFragment fragment;
    public final int kind;

    public SelectionFragmentRunnable(GalnoRioModuleSelectionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                GalnoRioModuleSelectionFragment this_ = fragment;
                // The resulting event name is object_remover__gallery_button_clicked, with two
                // underscores after the prefix.
                String galleryEvent = "object_remover" + "__gallery_button";
                StringBuilder galleryEventName = new StringBuilder();
                galleryEventName.append(galleryEvent);
                galleryEventName.append("_clicked");
                AnalyticsHolder.getAnalytics().logEvent(null, galleryEventName.toString());
                PickVisualMediaRequest request = AdsHelper.createPickRequest();
                // The picker request goes to the launcher named cameraLauncher, while the camera
                // intent further down goes to galleryLauncher.
                this_.cameraLauncher.launch(request);
                return;
            default:
                GalnoRioModuleSelectionFragment this_other = this.fragment;
                String cameraEvent = "object_remover" + "__camera_button";
                StringBuilder cameraEventName = new StringBuilder();
                cameraEventName.append(cameraEvent);
                cameraEventName.append("_clicked");
                AnalyticsHolder.getAnalytics().logEvent(null, cameraEventName.toString());
                Bundle bundle = new Bundle();
                // The extras set camera_event to module and pass the config keys. The keys are
                // null when the host is not a GalnoRioMainActivity.
                bundle.putString("camera_event", "module");
                bundle.putParcelable("configKeys", this_other.getActivity() instanceof GalnoRioMainActivity ? ((GalnoRioMainActivity) this_other.getActivity()).getConfigKeys() : null);
                FragmentActivity activity = this_other.getActivity();
                // The analytics event has already been logged, even when the activity is gone and
                // the camera does not start.
                if (AdUtils.isActivityAlive(activity) && activity instanceof Activity) {
                    Intent intent = new Intent(activity, HDCameraMainActivity.class);
                    intent.putExtras(bundle);
                    this_other.galleryLauncher.launch(intent);
                }
                return;
        }
    }
}
