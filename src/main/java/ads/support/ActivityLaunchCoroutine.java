package ads.support;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function2;

public final class ActivityLaunchCoroutine extends Qc.i_2 implements Function2 {
    public final Jc.m_2 state;
    public final ComponentActivity activity;

    public ActivityLaunchCoroutine(Jc.m_2 p2, Oc.e_2 p3, ComponentActivity p4) {
        super(2, p3);
        this.state = p2;
        this.activity = p4;
    }

    @Override
    public final Oc.e_2 create(Object value, Oc.e_2 p2) {
        return new ActivityLaunchCoroutine(this.state, p2, this.activity);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs a fresh copy, and the caller always gets Jc.E_2.a.
        p1 = create((jd.D_2) p1, (Oc.e_2) p2);
        p2 = Jc.E_2.a;
        ((ActivityLaunchCoroutine) p1).invokeSuspend(p2);
        return p2;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        Pc.a_2 object = Pc.a_2.COROUTINE_SUSPENDED;
        C.c_2.I(p1);
        ((Yc.b_2) this.state.b).invoke(this.activity);
        return Jc.E_2.a;
    }
}
