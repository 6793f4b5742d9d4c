/*
 * Layout policy that measures every child with the same constraints. It sizes itself to the
 * largest field a and the largest field b among the results, and these two maxima may come from
 * different children. The size it chooses is also written into the shared AnimatedStateHolder's
 * sizeState, under the sizeLocked rule. The four intrinsic methods b, c, e and j each ask every
 * child for one value and return the largest, or 0 when there are no children.
 */
package app.motion;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import java.util.ArrayList;
import java.util.List;

import k1.F_2;
import k1.G_2;
import k1.H_2;
import k1.I_2;
import k1.O_2;

// Measures every child and reports the largest width and height.
public final class MaxSizeMeasurePolicy implements G_2 {

    /**
     * Receives the measured size through its sizeState, so anything reading that state sees the
     * latest written value.
     */
    public final AnimatedStateHolder stateHolder;

    /**
     * Starts false and becomes true the first time scope.w() is true. From then on, passes where
     * w() is false no longer write sizeState, and no shown code sets it back to false.
     */
    public boolean sizeLocked;

    public MaxSizeMeasurePolicy(AnimatedStateHolder animatedModifier) {
        this.stateHolder = animatedModifier;
    }

    @Override
    public final H_2 a(I_2 scope, List measurables, long constraints) {
        ArrayList placeableList = new ArrayList<>(measurables.size());
        int size = measurables.size();
        int maxHeight = 0;
        for (int index = 0; index < size; index++) {
            // Every child gets the caller's constraints unchanged. The resulting list keeps child
            // order and is later handed to the placement block.
            placeableList.add(((F_2) measurables.get(index)).y(constraints));
        }
        Object maxHeightPlaceable = null;
        Object maxWidthPlaceable;
        // With no children both scans are skipped, both placeables stay null, and the size comes
        // out as 0 by 0.
        if (placeableList.isEmpty()) {
            maxWidthPlaceable = null;
        } else {
            maxWidthPlaceable = placeableList.get(0);
            int widest = ((O_2) maxWidthPlaceable).a;
            int lastIndex = Kc.n_2.A(placeableList);
            if (1 <= lastIndex) {
                int index = 1;
                while (true) {
                    Object candidate = placeableList.get(index);
                    int width = ((O_2) candidate).a;
                    // The strict comparison keeps the first of equal values, so widths 40, 60, 60
                    // pick the second child.
                    if (widest < width) {
                        maxWidthPlaceable = candidate;
                        widest = width;
                    }
                    if (index == lastIndex) {
                        break;
                    }
                    index++;
                }
            }
        }
        O_2 widestPlaceable = (O_2) maxWidthPlaceable;
        int maxWidth = widestPlaceable != null ? widestPlaceable.a : 0;
        // This scan is separate from the width scan, so children of 100 by 20 and 50 by 80 give
        // 100 by 80.
        if (!placeableList.isEmpty()) {
            maxHeightPlaceable = placeableList.get(0);
            int tallest = ((O_2) maxHeightPlaceable).b;
            int lastIndex = Kc.n_2.A(placeableList);
            if (1 <= lastIndex) {
                int index = 1;
                while (true) {
                    Object candidate = placeableList.get(index);
                    int height = ((O_2) candidate).b;
                    if (tallest < height) {
                        maxHeightPlaceable = candidate;
                        tallest = height;
                    }
                    if (index == lastIndex) {
                        break;
                    }
                    index++;
                }
            }
        }
        O_2 tallestPlaceable = (O_2) maxHeightPlaceable;
        if (tallestPlaceable != null) {
            maxHeight = tallestPlaceable.b;
        }
        AnimatedStateHolder holder = this.stateHolder;
        // When w() is true, the size is always written and the lock is set. Otherwise the size is
        // written only until the lock has been set once. Both branches store the same pair of
        // maxWidth and maxHeight.
        if (scope.w()) {
            this.sizeLocked = true;
            ParcelableSnapshotMutableState parcelableSnapshotMutableState = holder.sizeState;
            long packed = com.facebook.appevents.g_2.a(maxWidth, maxHeight);
            parcelableSnapshotMutableState.setValue(new F1.i_2(packed));
        } else if (!this.sizeLocked) {
            ParcelableSnapshotMutableState parcelableSnapshotMutableState2 = holder.sizeState;
            long packed2 = com.facebook.appevents.g_2.a(maxWidth, maxHeight);
            parcelableSnapshotMutableState2.setValue(new F1.i_2(packed2));
        }
        N0.a_2 placementBlock = new N0.a_2(placeableList, 1);
        // The layout is reported at the largest size found, and the placement block receives every
        // placeable.
        return scope.v(maxWidth, maxHeight, Kc.w_2.a, placementBlock);


    }

    /**
     * Asks each child through q with the same dimension and returns the largest answer. For
     * answers 10, 30 and 30 it returns 30, and for no children it returns 0.
     */
    @Override
    public final int b(k1.p_2 scope, List list, int dimension) {
        Integer maxValue;
        if (list.isEmpty()) {
            maxValue = null;
        } else {
            maxValue = ((F_2) list.get(0)).q(dimension);
            int lastIndex = Kc.n_2.A(list);
            int index = 1;
            if (1 <= lastIndex) {
                while (true) {
                    Integer candidate = ((F_2) list.get(index)).q(dimension);
                    if (candidate.compareTo(maxValue) > 0) {
                        maxValue = candidate;
                    }
                    if (index == lastIndex) {
                        break;
                    }
                    index++;
                }
            }
        }
        return maxValue != null ? maxValue.intValue() : 0;
    }

    /**
     * Same maximum search as b, but each child is asked through t. An empty list gives 0.
     */
    @Override
    public final int c(k1.p_2 scope, List list, int dimension) {
        Integer maxValue;
        if (list.isEmpty()) {
            maxValue = null;
        } else {
            maxValue = ((F_2) list.get(0)).t(dimension);
            int lastIndex = Kc.n_2.A(list);
            int index = 1;
            if (1 <= lastIndex) {
                while (true) {
                    Integer candidate = ((F_2) list.get(index)).t(dimension);
                    if (candidate.compareTo(maxValue) > 0) {
                        maxValue = candidate;
                    }
                    if (index == lastIndex) {
                        break;
                    }
                    index++;
                }
            }
        }
        return maxValue != null ? maxValue.intValue() : 0;
    }

    /**
     * Same maximum search as b, but each child is asked through c. Ties keep the earlier child,
     * which does not change the returned number.
     */
    @Override
    public final int e(k1.p_2 scope, List list, int dimension) {
        Integer maxValue;
        if (list.isEmpty()) {
            maxValue = null;
        } else {
            maxValue = ((F_2) list.get(0)).c(dimension);
            int lastIndex = Kc.n_2.A(list);
            int index = 1;
            if (1 <= lastIndex) {
                while (true) {
                    Integer candidate = ((F_2) list.get(index)).c(dimension);
                    if (candidate.compareTo(maxValue) > 0) {
                        maxValue = candidate;
                    }
                    if (index == lastIndex) {
                        break;
                    }
                    index++;
                }
            }
        }
        return maxValue != null ? maxValue.intValue() : 0;
    }

    /**
     * Same maximum search as b, but each child is asked through x. An empty list gives 0.
     */
    @Override
    public final int j(k1.p_2 scope, List list, int dimension) {
        Integer maxValue;
        if (list.isEmpty()) {
            maxValue = null;
        } else {
            maxValue = ((F_2) list.get(0)).x(dimension);
            int lastIndex = Kc.n_2.A(list);
            int index = 1;
            if (1 <= lastIndex) {
                while (true) {
                    Integer candidate = ((F_2) list.get(index)).x(dimension);
                    if (candidate.compareTo(maxValue) > 0) {
                        maxValue = candidate;
                    }
                    if (index == lastIndex) {
                        break;
                    }
                    index++;
                }
            }
        }
        return maxValue != null ? maxValue.intValue() : 0;
    }
}
