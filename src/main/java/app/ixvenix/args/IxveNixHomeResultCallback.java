/*
 * Handles results from two activity-result launchers of the home fragment, chosen by kind. Kind 0
 * takes a Uri, and any other kind takes an ActivityResult whose data may carry a result_uri
 * string. Both paths end by handing an ActionToPreviewArgs with the URI text to
 * AdUtils.observeInFragment.
 */
package app.ixvenix.args;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;

import com.example.hairandbeardmodule.ui.IxveNixHomeFragment;

import androidx.activity.result.ActivityResultCallback;

import ads.support.AdUtils;

public final class IxveNixHomeResultCallback implements ActivityResultCallback<Object> {
    public final int kind;
    public final IxveNixHomeFragment fragment;

    public IxveNixHomeResultCallback(IxveNixHomeFragment ixveNixHomeFragment, int kind) {
        this.kind = kind;
        this.fragment = ixveNixHomeFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0:
                Uri it = (Uri) obj;
                IxveNixHomeFragment homeFragment = this.fragment;
                if (it != null) {
                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, granted to the app's own
                    // package for this Uri before its text is passed on.
                    homeFragment.requireContext().grantUriPermission(homeFragment.requireContext().getPackageName(), it, 1);
                    String uriText = it.toString();
                    AdUtils.observeInFragment(homeFragment, new ActionToPreviewArgs(uriText));
                    return;
                }
                // A null Uri closes the host activity rather than just this fragment.
                homeFragment.requireActivity().finish();
                return;
            default:
                ActivityResult result = (ActivityResult) obj;
                IxveNixHomeFragment owner = this.fragment;
                Intent intent = result.getData();
                // Missing data or a missing result_uri extra ends here with no action and no
                // error.
                if (intent != null) {
                    String uriString = intent.getStringExtra("result_uri");
                    if (uriString != null) {
                        AdUtils.observeInFragment(owner, new ActionToPreviewArgs(uriString));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
