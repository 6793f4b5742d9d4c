/*
 * Handles the make-up preview screen's buttons by action code: 0 goes back through the object
 * g_2.f returns for the fragment, 1 clears the filter overlays, and any other code goes through
 * AdUtils.showInterstitialOrRun with the "force_make_up" placement.
 */
package makeup.handlers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ads.support.AdUtils;

import app.flipview.FlipImageView;

import callbacks.FragmentCallback;

import com.example.makeupmodule.MakeUpMainActivity;
import com.example.makeupmodule.ui.MakeUpPreviewFragment;
import com.facebook.appevents.g_2;
import com.helper.ads.library.core.utils.ConfigKeys;

import java.util.ArrayList;

public final class MakeUpPreviewClickListener implements View.OnClickListener {
   public final int action;
   public final MakeUpPreviewFragment fragment;

   public MakeUpPreviewClickListener(MakeUpPreviewFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   public final void onClick(View view) {
      switch(this.action) {
         case 0:
            g_2.f(this.fragment).popBack();
            return;
         case 1:
            MakeUpPreviewFragment previewFragment = this.fragment;
            // Child views are removed from every filter item before the position resets to 0; the
            // loop relies on filterItems holding only FlipImageView instances, since the cast is
            // not checked.
            for (FlipImageView item : (ArrayList<FlipImageView>)previewFragment.filterItems) {
               item.removeAllViews();
            }

            previewFragment.selectedPosition.setValue(0);
            return;
         default:
            FragmentActivity activity = this.fragment.getActivity();
            // Skipped entirely when the activity is gone or is not a MakeUpMainActivity.
            if (AdUtils.isActivityAlive(activity) && activity instanceof MakeUpMainActivity) {
               MakeUpMainActivity mainActivity = (MakeUpMainActivity)activity;
               ConfigKeys configKeys = mainActivity.getConfigKeys();
               AdUtils.showInterstitialOrRun(mainActivity, mainActivity, configKeys != null ? configKeys.getInterstitialEnableKey() : null, "force_make_up", new FragmentCallback(this.fragment, 10));
            }

      }
   }
}
