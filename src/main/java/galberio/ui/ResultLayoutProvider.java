/*
 * Supplies values for the result fragment on demand: a pixel size for variant 0, or a new
 * DispatchTask for any other variant.
 */
package galberio.ui;

import com.solviren.hdphotoeditor.R;

import app.cydelin.DispatchTask;

import kotlin.jvm.functions.Function0;

import lib.module.galberio.presentation.GalbeRioResultFragment;

public final class ResultLayoutProvider implements Function0 {
    public final int variant;
    public final GalbeRioResultFragment fragment;

    public ResultLayoutProvider(GalbeRioResultFragment galbeRioResultFragment, int variant) {
        this.variant = variant;
        this.fragment = galbeRioResultFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // getDimension gives float pixels and the cast drops the fraction, e.g. 787.5
                // becomes 787.
                return Integer.valueOf((int) this.fragment.getResources().getDimension(R.dimen.dp_300));
            default:
                GalbeRioResultFragment this$0 = this.fragment;
                // Each invoke builds a fresh DispatchTask bound to this fragment rather than
                // reusing one.
                return new DispatchTask(this$0, 13);
        }
    }
}
