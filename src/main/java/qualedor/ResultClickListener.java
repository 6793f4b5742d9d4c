/*
 * Click handler for the result screen's share (mode 0) and download (any other mode) actions. Each
 * needs a live AppCompatActivity host. When the application is an AdApplication, it is cast to App
 * and asked to show a rewarded ad with a placement name and a ResultFragmentCallback; otherwise
 * playback is handled at once. Share pairs "photo_animate_share" with callback mode 2, which
 * pauses playback when passed true. Download pairs "photo_animate_download" with callback mode 1,
 * which stops playback when passed true.
 */
package qualedor;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.solviren.hdphotoeditor.App;
import com.example.photoanimatemodule.presentation.WeldaRexResultFragment;

import ads.support.AdApplication;
import ads.support.AdUtils;

public final class ResultClickListener implements View.OnClickListener {
    public final int mode;
    public final WeldaRexResultFragment fragment;

    public ResultClickListener(WeldaRexResultFragment weldaRexResultFragment, int mode) {
        this.mode = mode;
        this.fragment = weldaRexResultFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                WeldaRexResultFragment weldaRexResultFragment = this.fragment;
                FragmentActivity activity = weldaRexResultFragment.getActivity();
                // A detached, dead or non-AppCompat host makes the click do nothing.
                if (AdUtils.isActivityAlive(activity) && activity instanceof AppCompatActivity) {
                    AppCompatActivity ctx = (AppCompatActivity) activity;
                    Application application = ctx.getApplication();
                    AdApplication adApplication;
                    if (application instanceof AdApplication) {
                        adApplication = (AdApplication) application;
                    } else {
                        adApplication = null;
                    }
                    // The App cast assumes the AdApplication is that class and throws
                    // ClassCastException otherwise.
                    if (adApplication != null) {
                        ((App) adApplication).showRewardedAd(ctx, "photo_animate_share", new ResultFragmentCallback(weldaRexResultFragment, 2));
                    } else {
                        // Without an ad application, playback pauses directly, matching what the
                        // callback does on true.
                        weldaRexResultFragment.pausePlayback();
                    }
                }
                return;
            }
            default: {
                WeldaRexResultFragment weldaRexResultFragment = this.fragment;
                FragmentActivity activity = weldaRexResultFragment.getActivity();
                if (AdUtils.isActivityAlive(activity) && activity instanceof AppCompatActivity) {
                    AppCompatActivity ctx = (AppCompatActivity) activity;
                    Application application1 = ctx.getApplication();
                    AdApplication adApplication2;
                    if (application1 instanceof AdApplication) {
                        adApplication2 = (AdApplication) application1;
                    } else {
                        adApplication2 = null;
                    }
                    if (adApplication2 != null) {
                        ((App) adApplication2).showRewardedAd(ctx, "photo_animate_download", new ResultFragmentCallback(weldaRexResultFragment, 1));
                    } else {
                        // Stops rather than pauses, the same action callback mode 1 takes on true.
                        weldaRexResultFragment.stopPlayback();
                    }
                }
                return;
            }
        }
    }
}
