/*
 * Routes each button press on an IxveNixResultFragment, selected by kind, either into navigation
 * or into a ResultActionHandler that AdUtils.showAdIfNotPurchased receives together with a string
 * tag.
 */
package app.ixvenix.args;

import android.view.View;

import com.example.hairandbeardmodule.ui.IxveNixResultFragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.NavHostFragment;

import ads.support.AdUtils;

/**
 * kind 0 navigates with a fixed action and kind 1 goes back. kind 2 saves and any other
 * value shares, each through AdUtils.showAdIfNotPurchased.
 */
public final class ResultButtonListener implements View.OnClickListener {
    public final int kind;
    public final IxveNixResultFragment fragment;

    public ResultButtonListener(IxveNixResultFragment ixveNixResultFragment, int kind) {
        this.kind = kind;
        this.fragment = ixveNixResultFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The fixed id is wrapped in an ActionOnlyNavDirections, which carries no
                // arguments, so the destination gets an empty argument Bundle.
                ActionOnlyNavDirections action = new ActionOnlyNavDirections(2131361884);
                AdUtils.observeInFragment(this.fragment, action);
                return;
            case 1:
                // popBackStack returns a boolean, false when there is nothing to pop, and that
                // result is ignored here.
                NavHostFragment.findNavController(this.fragment).popBackStack();
                return;
            case 2:
                IxveNixResultFragment ixveNixResultFragment = this.fragment;
                // The handler's own kind is 0 here and 1 in the share branch, each paired with its
                // own tag string.
                AdUtils.showAdIfNotPurchased(ixveNixResultFragment, "hair_beard_save", new ResultActionHandler(ixveNixResultFragment, 0));
                return;
            default:
                IxveNixResultFragment ixveNixResultFragment2 = this.fragment;
                AdUtils.showAdIfNotPurchased(ixveNixResultFragment2, "hair_beard_share", new ResultActionHandler(ixveNixResultFragment2, 1));
                return;
        }
    }
}
