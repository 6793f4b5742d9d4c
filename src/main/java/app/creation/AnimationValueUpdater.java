package app.creation;

import Ae.E_2;

import controls.MediaPlayerControl;

import Ec.C_2;
import Ec.F_2;
import Ec.H_2;
import Ec.I_2;
import Ec.J_2;

/**
 * Maps one slider progress onto one parameter of the target filter. kind picks both the filter
 * class and the value range, and a target of the wrong class fails at the cast.
 */
public final class AnimationValueUpdater extends MediaPlayerControl {
    public final int kind;

    public AnimationValueUpdater(Ec.p_2 animation, int kind) {
        super(animation);
        this.kind = kind;
    }

    @Override
    public final void adjust(int progress) {
        switch (kind) {
            case 0: {
                Ec.b_2 rotate3DGLAnimation = (Ec.b_2) ((Ec.p_2) this.target);
                // Each case writes the field first and then passes it to j with its paired field,
                // so the stored value and the pushed value stay the same.
                rotate3DGLAnimation.k = MediaPlayerControl.range(progress, 0.0f, 15.0f);
                rotate3DGLAnimation.j(rotate3DGLAnimation.k, rotate3DGLAnimation.l);
                return;
            }
            case 1: {
                Ec.c_2 rotateAnimation = (Ec.c_2) ((Ec.p_2) this.target);
                rotateAnimation.l = MediaPlayerControl.range(progress, -1.0f, 1.0f);
                rotateAnimation.j(rotateAnimation.l, rotateAnimation.k);
                return;
            }
            case 2: {
                Ec.d_2 filter = (Ec.d_2) ((Ec.p_2) this.target);
                // progress / 2 and progress / 3 are integer divisions, so progress 75 gives 37 and
                // 25 and the three channels get different values.
                float[] values = new float[]{MediaPlayerControl.range(progress, 0.0f, 1.0f), MediaPlayerControl.range(progress / 2, 0.0f, 1.0f), MediaPlayerControl.range(progress / 3, 0.0f, 1.0f)};
                filter.p = values;
                int location = filter.l;
                // The same array is kept in p and handed to the posted task, so a later change to
                // one shows in the other.
                filter.h(new Ec.n_2(filter, location, values, 1));
                return;
            }
            case 3: {
                Ec.f_2 filter = (Ec.f_2) ((Ec.p_2) this.target);
                filter.l = MediaPlayerControl.range(progress, 0.0f, 2.0f);
                filter.j(filter.l, filter.k);
                return;
            }
            case 4: {
                Ec.k filter = (Ec.k) ((Ec.p_2) this.target);
                filter.l = MediaPlayerControl.range(progress, -10.0f, 10.0f);
                filter.j(filter.l, filter.k);
                return;
            }
            case 5: {
                Ec.r_2 filter = (Ec.r_2) ((Ec.p_2) this.target);
                filter.r = MediaPlayerControl.range(progress, 0.0f, 1.0f);
                // Here E_2 is the imported Ae class. Case 11 names Ec.E_2 in full to keep the two
                // apart.
                filter.h(new E_2(filter, 5));
                return;
            }
            case 6: {
                Ec.t_2 filter = (Ec.t_2) ((Ec.p_2) this.target);
                filter.l = MediaPlayerControl.range(progress, 0.0f, 1.0f);
                filter.j(filter.l, filter.k);
                // Both pairs take the same progress value.
                filter.n = MediaPlayerControl.range(progress, 0.0f, 1.0f);
                filter.j(filter.n, filter.m);
                return;
            }
            case 7: {
                Ec.u_2 filter = (Ec.u_2) ((Ec.p_2) this.target);
                // k stays in degrees and only the value passed to j is converted. The modulo turns
                // 360 back into 0, and 90 gives about 1.5708.
                filter.k = MediaPlayerControl.range(progress, 0.0f, 360.0f);
                // degrees to radians
                filter.j(filter.k % 360.0f * 3.1415927f / 180.0f, filter.l);
                return;
            }
            case 8: {
                Ec.z_2 filter = (Ec.z_2) ((Ec.p_2) this.target);
                filter.l = MediaPlayerControl.range(progress, 0.0f, 1.0f);
                filter.j(filter.l, filter.k);
                return;
            }
            case 9: {
                Ec.B_2 filter = (Ec.B_2) ((Ec.p_2) this.target);
                filter.l = MediaPlayerControl.range(progress, 0.0f, 1.0f);
                filter.j(filter.l, filter.k);
                filter.n = MediaPlayerControl.range(progress, 0.0f, 1.0f);
                filter.j(filter.n, filter.m);
                filter.p = MediaPlayerControl.range(progress, 0.0f, 1.0f);
                filter.j(filter.p, filter.o);
                return;
            }
            case 10: {
                C_2 filter = (C_2) ((Ec.p_2) this.target);
                filter.l = MediaPlayerControl.range(progress, 0.0f, 2.0f);
                filter.j(filter.l, filter.k);
                return;
            }
            case 11: {
                Ec.E_2 filter = (Ec.E_2) ((Ec.p_2) this.target);
                filter.k = MediaPlayerControl.range(progress, 0.0f, 2.0f);
                filter.j(filter.k, filter.n);
                return;
            }
            case 12: {
                F_2 filter = (F_2) ((Ec.p_2) this.target);
                filter.l = MediaPlayerControl.range(progress, -4.0f, 4.0f);
                filter.j(filter.l, filter.k);
                return;
            }
            case 13: {
                H_2 filter = (H_2) ((Ec.p_2) this.target);
                filter.l = MediaPlayerControl.range(progress, -1.2f, 1.2f);
                // The value is always stored, but it is pushed through j only while the flag j is
                // true.
                if (filter.j) {
                    filter.j(filter.l, filter.k);
                    return;
                }
                return;
            }
            case 14: {
                I_2 filter = (I_2) ((Ec.p_2) this.target);
                filter.p = MediaPlayerControl.range(progress, 0.0f, 1.0f);
                filter.j(filter.p, filter.o);
                return;
            }
            // Any kind above 14, and any negative kind, ends up here and treats the target as J_2
            // with the 2000 to 8000 range.
            default: {
                ((J_2) ((Ec.p_2) this.target)).k(MediaPlayerControl.range(progress, 2000.0f, 8000.0f));
                return;
            }
        }
    }
}
