/*
 * Runs the step that follows an ad on the process screen, using the latest result of the edit
 * history. Kind 0 opens a CropFragment dialog that is seeded with that result and given a
 * ProcessFragmentCallback of kind 1. Any other kind launches a coroutine that runs a
 * DispatchLambda on the result.
 */
package app.galnorio;

import app.ads.DispatchLambda;
import image.match.MatchResult;
import app.coroutines.CoroutineLauncher;

import lib.module.objectremovermodule.presentation.GalnoRioModuleProcessFragment;

public final class ProcessFragmentRunnable implements Runnable {
    public final GalnoRioModuleProcessFragment fragment;
    public final int kind;

    public ProcessFragmentRunnable(GalnoRioModuleProcessFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                GalnoRioModuleProcessFragment ths = fragment;
                CropFragment cropFragment = new CropFragment();
                MatchResult latest = ths.getProcessor().getLatest();
                // With no latest result, this kind does nothing, and the same check guards the
                // other kind.
                if (latest != null) {
                    cropFragment.savedState = latest;
                    cropFragment.bindingInflater2 = (new ProcessFragmentCallback(ths, 1));
                    // The dialog is shown on the fragment's child fragment manager under the tag
                    // crop.
                    cropFragment.show(ths.getChildFragmentManager(), "crop");
                }
                return;
            default:
                GalnoRioModuleProcessFragment this_ = fragment;
                MatchResult lastResult = this_.getProcessor().getLatest();
                if (lastResult != null) {
                    CoroutineLauncher.launch(this_, new DispatchLambda(10, this_, lastResult));
                }
                return;
        }
    }
}
