/*
 * Handles the make-up home screen's buttons, choosing behaviour by the action code given at
 * construction. Each branch first checks that the fragment's activity is alive and is a
 * MakeUpMainActivity, and does nothing otherwise. The camera and gallery branches log an analytics
 * event and then call AdUtils.showInterstitialWithFallback with the activity's interstitial enable
 * key and a placement name, passing a follow-up object as the last argument.
 */
package makeup.handlers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import actions.ActivityAction;

import ads.support.AdUtils;

import app.analytics.AnalyticsHolder;

import callbacks.FragmentCallback;

import com.example.makeupmodule.MakeUpMainActivity;
import com.example.makeupmodule.ui.MakeUpHomeFragment;
import com.helper.ads.library.core.utils.ConfigKeys;

public final class MakeUpHomeClickListener implements View.OnClickListener {
   public final int action;
   public final MakeUpHomeFragment fragment;

   public MakeUpHomeClickListener(MakeUpHomeFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   public final void onClick(View view) {
      MakeUpHomeFragment homeFragment;
      MakeUpMainActivity makeUpMainActivity;
      ConfigKeys configKeys;
      switch(this.action) {
         case 0:
            FragmentActivity currentActivity = this.fragment.getActivity();
            // Action 0 only closes the hosting activity.
            if (AdUtils.isActivityAlive(currentActivity) && currentActivity instanceof MakeUpMainActivity) {
               ((MakeUpMainActivity)currentActivity).finish();
            }

            return;
         case 1:
            AnalyticsHolder.getAnalytics().a(null, "select_camera");
            homeFragment = this.fragment;
            FragmentActivity cameraActivity = homeFragment.getActivity();
            if (AdUtils.isActivityAlive(cameraActivity) && cameraActivity instanceof MakeUpMainActivity) {
               makeUpMainActivity = (MakeUpMainActivity)cameraActivity;
               configKeys = makeUpMainActivity.getConfigKeys();
               // When getConfigKeys returns null the key passed is null; the ActivityAction built
               // with code 18 carries both the activity and this fragment into the ad helper.
               AdUtils.showInterstitialWithFallback(makeUpMainActivity, makeUpMainActivity, configKeys != null ? configKeys.getInterstitialEnableKey() : null, "make_up_btn_camera", new ActivityAction(18, makeUpMainActivity, homeFragment));
            }

            return;
         // Any action other than 0 and 1 takes this path, so an unexpected code behaves as the
         // gallery button.
         default:
            AnalyticsHolder.getAnalytics().a(null, "select_gallery");
            homeFragment = this.fragment;
            FragmentActivity galleryActivity = homeFragment.getActivity();
            if (AdUtils.isActivityAlive(galleryActivity) && galleryActivity instanceof MakeUpMainActivity) {
               makeUpMainActivity = (MakeUpMainActivity)galleryActivity;
               configKeys = makeUpMainActivity.getConfigKeys();
               AdUtils.showInterstitialWithFallback(makeUpMainActivity, makeUpMainActivity, configKeys != null ? configKeys.getInterstitialEnableKey() : null, "make_up_btn_gallery", new FragmentCallback(homeFragment, 9));
            }

      }
   }
}
