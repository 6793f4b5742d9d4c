/*
 * Receives the Boolean outcome of a rewarded ad started by ResultSaveClickListener and, when it is
 * true, runs the result fragment's action for the matching variant.
 */
package galberio.ui;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import lib.module.galberio.presentation.GalbeRioResultFragment;

public final class SaveResultCallback implements Function1 {
    public final int variant;
    public final GalbeRioResultFragment fragment;

    public SaveResultCallback(GalbeRioResultFragment galbeRioResultFragment, int variant) {
        this.variant = variant;
        this.fragment = galbeRioResultFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        // The value is unboxed before the switch, so a null or non-Boolean argument throws before
        // any variant runs.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (i) {
            case 0:
                GalbeRioResultFragment this$0 = this.fragment;
                if (booleanValue) {
                    this$0.shareResult();
                }
                return Unit.INSTANCE;
            default:
                GalbeRioResultFragment this$02 = this.fragment;
                // Variant 1 and any other value run the lazy action; false changes nothing, and
                // Unit is returned either way.
                if (booleanValue) {
                    ((Runnable) this$02.getLazyAction()).run();
                }
                return Unit.INSTANCE;
        }
    }
}
