/*
 * Wraps a call to the adjustment fragment's bindSelectedItem as a Runnable, so it can be handed to
 * any code that takes a Runnable.
 */
package galberio.ui;

import lib.module.galberio.presentation.GalbeRioAdjustmentFragment;

public final class AdjustmentRefreshRunnable implements Runnable {
    public final int variant;
    public final GalbeRioAdjustmentFragment fragment;

    public AdjustmentRefreshRunnable(GalbeRioAdjustmentFragment galbeRioAdjustmentFragment, int variant) {
        this.variant = variant;
        this.fragment = galbeRioAdjustmentFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Variant 0 and every other value make the same call, so the variant number does not
        // change what happens.
        switch (this.variant) {
            case 0:
                GalbeRioAdjustmentFragment this$0 = this.fragment;
                this$0.bindSelectedItem();
                return;
            default:
                GalbeRioAdjustmentFragment this$02 = this.fragment;
                this$02.bindSelectedItem();
                return;
        }
    }
}
