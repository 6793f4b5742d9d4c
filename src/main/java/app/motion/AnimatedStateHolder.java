/*
 * Holds one observable state, sizeState, created from 0L. MaxSizeMeasurePolicy writes its measured
 * size here.
 */
package app.motion;

import D0.a0_2;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import app.motion.j_2;

public final class AnimatedStateHolder implements j_2 {

    public final ParcelableSnapshotMutableState sizeState = D0.d_2.L(new F1.i_2(0L), a0_2.f);
}
