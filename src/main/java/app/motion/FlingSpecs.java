/*
 * Builds three shared spring specs once, at class load, each from l0.d_2.n with 400.0f and
 * differing only in the last two arguments. createState wraps either a given spec or a fresh
 * default-style one in nested z_2, D_2 and x_2 objects that start at 0.0f.
 */
package app.motion;

import java.util.Map;

import app.motion.D_2;
import app.motion.x_2;
import app.motion.z_2;

import l0.T_2;
import l0.m0_2;
import l0.n0_2;
import l0.u0_2;

public abstract class FlingSpecs {
    public static final T_2 DEFAULT_SPRING;
    public static final T_2 OFFSET_SPRING;
    public static final T_2 SIZE_SPRING;

    static {
        U3.i_2 converter = n0_2.a;
        DEFAULT_SPRING = l0.d_2.n(400.0f, null, 5);
        Map map = u0_2.a;
        long offsetThreshold = com.bumptech.glide.c_2.a(1, 1);
        OFFSET_SPRING = l0.d_2.n(400.0f, new F1.g_2(offsetThreshold), 1);
        long sizeThreshold = com.facebook.appevents.g_2.a(1, 1);
        SIZE_SPRING = l0.d_2.n(400.0f, new F1.i_2(sizeThreshold), 1);
    }

    public static x_2 createState(m0_2 springSpec, int flags) {
        // When bit 1 of flags is set, springSpec is ignored and a new spec built like
        // DEFAULT_SPRING is used. Flags 1 or 3 ignore it, while 0 or 2 keep it.
        l0.A_2 spec = (flags & 1) != 0 ? l0.d_2.n(400.0f, null, 5) : springSpec;
        return new x_2(new D_2(new z_2(0.0f, spec), null, false, null, 62));
    }
}
