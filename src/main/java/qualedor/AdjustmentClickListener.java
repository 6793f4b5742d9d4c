/*
 * Click handler for the adjustment fragment. The mode fixed at construction picks the action:
 * modes 0 and 1 pop the navigation back stack, while mode 2 and any other value call onDoneClicked
 * on the fragment.
 */
package qualedor;

import android.view.View;

import com.example.photoanimatemodule.presentation.WeldaRexAdjustmentFragment;

public final class AdjustmentClickListener implements View.OnClickListener {
    public final int mode;
    public final WeldaRexAdjustmentFragment fragment;

    public AdjustmentClickListener(WeldaRexAdjustmentFragment weldaRexAdjustmentFragment, int mode) {
        this.mode = mode;
        this.fragment = weldaRexAdjustmentFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 2: {
                this.fragment.onDoneClicked();
                return;
            }
            case 0: {
                androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment).popBackStack();
                return;
            }
            // Java still matches case 1 exactly even though default is written before it, so only
            // values other than 0, 1 and 2 land here.
            default: {
                this.fragment.onDoneClicked();
                return;
            }
            case 1: {
                androidx.navigation.fragment.NavHostFragment.findNavController(this.fragment).popBackStack();
                return;
            }
        }
    }
}
