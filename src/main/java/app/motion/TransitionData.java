/*
 * Immutable holder that groups four values of types c0_2, i0_2, x_2 and y_2, all set once in the
 * constructor. It defines no equality or behavior of its own.
 */
package app.motion;

import app.motion.x_2;
import app.motion.y_2;

import l0.c0_2;
import l0.i0_2;

public final class TransitionData {
    public final c0_2 dataSpec;

    public final i0_2 sizeSpec;

    public final x_2 contentAlignment;

    public final y_2 scaleSpec;

    public TransitionData(c0_2 dataSpec, i0_2 sizeSpec, x_2 contentAlignment, y_2 scaleSpec) {
        this.dataSpec = dataSpec;
        this.sizeSpec = sizeSpec;
        this.contentAlignment = contentAlignment;
        this.scaleSpec = scaleSpec;
    }
}
