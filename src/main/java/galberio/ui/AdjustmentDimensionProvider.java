/*
 * Supplies pixel sizes read from the adjustment fragment's dimension resources on demand, with the
 * variant deciding which resource is read and which boxed type comes back.
 */
package galberio.ui;

import com.solviren.hdphotoeditor.R;

import kotlin.jvm.functions.Function0;

import lib.module.galberio.presentation.GalbeRioAdjustmentFragment;

public final class AdjustmentDimensionProvider implements Function0 {
    public final int variant;
    public final GalbeRioAdjustmentFragment fragment;

    public AdjustmentDimensionProvider(GalbeRioAdjustmentFragment galbeRioAdjustmentFragment, int variant) {
        this.variant = variant;
        this.fragment = galbeRioAdjustmentFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variant 0 and any value other than 1 truncate the float pixel size to an Integer, e.g.
        // 82.5 becomes 82, while variant 1 keeps the full Float, so callers must cast the result
        // to match the variant.
        switch (this.variant) {
            case 0:
                return Integer.valueOf((int) this.fragment.getResources().getDimension(R.dimen.dp_55));
            case 1:
                return Float.valueOf(this.fragment.getResources().getDimension(R.dimen.dp_216));
            default:
                return Integer.valueOf((int) this.fragment.getResources().getDimension(R.dimen.dp_300));
        }
    }
}
