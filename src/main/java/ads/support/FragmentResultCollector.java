package ads.support;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that maps argument through block and hands a non-null result to the fragment's
 * navigation call.
 */
public final class FragmentResultCollector extends Qc.i_2 implements Function2 {
    public final Fragment fragment;
    public final Yc.b_2 block;
    public final Object argument;

    public FragmentResultCollector(Fragment fragment, Yc.b_2 function1, Object obj, Oc.e_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.block = function1;
        this.argument = obj;
    }

    @Override
    public final Oc.e_2 create(Object obj, Oc.e_2 continuation) {
        return new FragmentResultCollector(this.fragment, this.block, this.argument, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh copy runs with Jc.E_2.a as input. Its return value is dropped, and Jc.E_2.a is
        // always returned.
        FragmentResultCollector collector = (FragmentResultCollector) this.create((jd.D_2) obj, (Oc.e_2) obj2);
        obj = Jc.E_2.a;
        collector.invokeSuspend(obj);
        return obj;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Pc.a_2 coroutineSingletons = Pc.a_2.COROUTINE_SUSPENDED;
        C.c_2.I(object);
        Fragment fragment = this.fragment;
        Z3.C_2 destination = com.facebook.appevents.g_2.f(fragment).h();
        // Only navigate while this fragment is still the current destination
        boolean bl = destination instanceof b4.g_2 ? ((b4.g_2) destination).h().equals(fragment.getClass().getName()) : (destination instanceof b4.b_2 ? ((b4.b_2) destination).h().equals(fragment.getClass().getName()) : false);
        // Any destination type other than the two checked counts as a mismatch.
        if (bl) {
            Z3.D_2 directions = (Z3.D_2) this.block.invoke(this.argument);
            // A null result from block means no navigation.
            if (directions != null) {
                com.facebook.appevents.g_2.f(fragment).o(directions);
            }
        }
        return Jc.E_2.a;
    }
}
