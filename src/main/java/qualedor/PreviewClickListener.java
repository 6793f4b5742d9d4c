/*
 * Click handler for the preview fragment, with two behaviours chosen by mode. Both need the host
 * to be a live WeldaRexOperationActivity. Both then pass its interstitial enable key, a placement
 * name and a follow-up runnable to AdUtils.showInterstitialOrRun. Mode 0 uses the
 * "photo_animate_preview_done" placement with a TaskRunnable of mode 23 holding the activity and
 * fragment. Every other mode uses "photo_animate_preview_retry" with an ActivityRunnable of mode
 * 14.
 */
package qualedor;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.photoanimatemodule.presentation.WeldaRexOperationActivity;
import com.example.photoanimatemodule.presentation.WeldaRexPreviewFragment;
import com.helper.ads.library.core.utils.ConfigKeys;

import ads.support.AdUtils;
import app.bridge.TaskRunnable;
import tasks.ActivityRunnable;

public final class PreviewClickListener implements View.OnClickListener {
    public final int mode;
    public final WeldaRexPreviewFragment fragment;

    public PreviewClickListener(WeldaRexPreviewFragment weldaRexPreviewFragment, int i) {
        this.mode = i;
        this.fragment = weldaRexPreviewFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Fragment previewFragment = this.fragment;
                FragmentActivity activity = previewFragment.getActivity();
                // The click is ignored unless the host is a live WeldaRexOperationActivity,
                // which holds configKeys.
                if (AdUtils.isActivityAlive(activity) && activity instanceof WeldaRexOperationActivity) {
                    WeldaRexOperationActivity activity3 = ((WeldaRexOperationActivity) activity);
                    ConfigKeys ck = activity3.configKeys;
                    // A missing configKeys yields a null key rather than skipping the call.
                    String key = ck != null ? ck.getInterstitialEnableKey() : null;
                    // The activity fills both of the first two parameters.
                    AdUtils.showInterstitialOrRun(activity3,
                            activity3,
                            key,
                            "photo_animate_preview_done",
                            new TaskRunnable(23, activity3, previewFragment));
                }
                return;
            }

            // Covers mode 1 and any other value besides 0.
            default: {
                FragmentActivity activity = this.fragment.getActivity();
                // Same guard as mode 0: a dead or differently typed host makes the click a no-op.
                if (AdUtils.isActivityAlive(activity) && activity instanceof WeldaRexOperationActivity) {
                    WeldaRexOperationActivity weldaRexOperationActivity = (WeldaRexOperationActivity) activity;
                    ConfigKeys configKeys = weldaRexOperationActivity.configKeys;
                    AdUtils.showInterstitialOrRun(weldaRexOperationActivity,
                            weldaRexOperationActivity,
                            configKeys != null ? configKeys.getInterstitialEnableKey() : null,
                            "photo_animate_preview_retry",
                            new ActivityRunnable(weldaRexOperationActivity, 14));
                }
                return;
            }
        }
    }
}
