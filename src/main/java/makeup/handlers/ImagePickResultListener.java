/*
 * Receives activity results for the make-up home screen and, when they yield an image URI, hands a
 * home-to-preview navigation action to AdUtils.observeInFragment. resultType 0 expects a bare Uri
 * result; any other value expects an ActivityResult whose data carries the URI as a string extra.
 */
package makeup.handlers;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;

import ads.support.AdUtils;

import com.example.makeupmodule.ui.MakeUpHomeFragment;

import androidx.activity.result.ActivityResultCallback;

public final class ImagePickResultListener implements ActivityResultCallback {
   public final MakeUpHomeFragment fragment;
   public final int resultType;

   public ImagePickResultListener(MakeUpHomeFragment fragment, int resultType) {
      this.resultType = resultType;
      this.fragment = fragment;
   }

   public final void onActivityResult(Object result) {
      switch(this.resultType) {
         case 0:
            Uri uri;
            if ((uri = (Uri)result) != null) {
               MakeUpHomeFragment homeFragment = this.fragment;
               // Mode 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, granted to the app's own package
               // for this URI.
               homeFragment.requireContext().grantUriPermission(homeFragment.requireContext().getPackageName(), uri, 1);
               AdUtils.observeInFragment(homeFragment, new ActionMakeUpHomeToPreview(uri.toString()));
            }

            return;
         default:
            Intent data;
            if ((data = ((ActivityResult)result).getData()) != null) {
               String resultUri = data.getStringExtra("result_uri");
               // A null Intent or a missing "result_uri" extra ends the call without navigating.
               if (resultUri != null) {
                  AdUtils.observeInFragment(this.fragment, new ActionMakeUpHomeToPreview(resultUri));
               }
            }

      }
   }
}
