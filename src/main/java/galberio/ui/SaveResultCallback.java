package galberio.ui;

import callbacks.UnaryCallback;

import common.UnitValue;

import lib.module.galberio.presentation.GalbeRioResultFragment;

/**
 * Runs once the rewarded ad finishes and acts only on true. Variant 0 shares the result, and any
 * other variant runs the fragment's lazyAction.
 */
public final class SaveResultCallback implements UnaryCallback {
    public final int variant;
    public final GalbeRioResultFragment fragment;

    public SaveResultCallback(GalbeRioResultFragment galbeRioResultFragment, int i) {
        this.variant = i;
        this.fragment = galbeRioResultFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        // A null or non-Boolean argument throws here, before either branch runs.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (i) {
            case 0:
                GalbeRioResultFragment this$0 = this.fragment;
                if (booleanValue) {
                    this$0.shareResult();
                }
                return UnitValue.INSTANCE;
            default:
                GalbeRioResultFragment this$02 = this.fragment;
                if (booleanValue) {
                    ((Runnable) this$02.lazyAction.getValue()).run();
                }
                return UnitValue.INSTANCE;
        }
    }
}
