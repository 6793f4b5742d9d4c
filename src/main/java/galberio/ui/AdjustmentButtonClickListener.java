/*
 * Routes clicks on the adjustment screen's buttons to a GalbeRioAdjustmentFragment; the variant
 * chosen at construction picks the action, so one listener class serves several buttons.
 */
package galberio.ui;

import android.view.View;

import lib.module.galberio.presentation.GalbeRioAdjustmentFragment;

public final class AdjustmentButtonClickListener implements View.OnClickListener {
    public final int variant;
    public final GalbeRioAdjustmentFragment fragment;

    public AdjustmentButtonClickListener(GalbeRioAdjustmentFragment galbeRioAdjustmentFragment, int variant) {
        this.variant = variant;
        this.fragment = galbeRioAdjustmentFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Variants 0 and 1 both call onDoneClicked, while variant 2 and any other value navigate
        // up through the NavController found for the fragment, so a value such as 7 navigates up
        // instead of failing.
        switch (this.variant) {
            case 0:
                GalbeRioAdjustmentFragment this$0 = this.fragment;
                this$0.onDoneClicked();
                return;
            case 1:
                GalbeRioAdjustmentFragment this$02 = this.fragment;
                this$02.onDoneClicked();
                return;
            case 2:
                androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment).navigateUp();
                return;
            default:
                androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment).navigateUp();
                return;
        }
    }
}
