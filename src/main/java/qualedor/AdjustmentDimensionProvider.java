/*
 * Lazily supplies a dimension read from the fragment's resources and chooses the resource id by
 * mode: mode 1 returns the raw Float, while mode 0 and every other mode return an Integer.
 */
package qualedor;

import com.example.photoanimatemodule.presentation.WeldaRexAdjustmentFragment;

import kotlin.jvm.functions.Function0;

public final class AdjustmentDimensionProvider implements Function0 {
    public final int mode;
    public final WeldaRexAdjustmentFragment fragment;

    public AdjustmentDimensionProvider(WeldaRexAdjustmentFragment weldaRexAdjustmentFragment, int i) {
        this.mode = i;
        this.fragment = weldaRexAdjustmentFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            default: {
                // The int cast truncates the pixel value toward zero, so 12.75f becomes 12.
                return Integer.valueOf((int) this.fragment.getResources().getDimension(2131165369));
            }
            case 1: {
                return Float.valueOf(this.fragment.getResources().getDimension(2131165423));
            }
            case 0: {
                return Integer.valueOf((int) this.fragment.getResources().getDimension(2131165383));
            }
        }
    }
}
