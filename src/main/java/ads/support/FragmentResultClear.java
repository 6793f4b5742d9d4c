package ads.support;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function2;

/**
 * Same guard as FragmentResultCollector, but the directions are fixed at construction.
 */
public final class FragmentResultClear extends Qc.i_2 implements Function2 {
    public final Fragment fragment;
    public final Z3.D_2 result;

    public FragmentResultClear(Fragment fragment, Z3.D_2 navDirections, Oc.e_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.result = navDirections;
    }

    @Override
    public final Oc.e_2 create(Object object, Oc.e_2 continuation) {
        return new FragmentResultClear(this.fragment, this.result, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The return value of invokeSuspend is dropped, and callers always get Jc.E_2.a.
        FragmentResultClear clear = (FragmentResultClear) this.create((jd.D_2) object, (Oc.e_2) object2);
        object = Jc.E_2.a;
        clear.invokeSuspend(object);
        return object;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Pc.a_2 coroutineSingletons = Pc.a_2.COROUTINE_SUSPENDED;
        C.c_2.I(object);
        Fragment fragment = this.fragment;
        Z3.C_2 destination = com.facebook.appevents.g_2.f(fragment).h();
        // Only navigate while this fragment is still the current destination
        boolean bl = destination instanceof b4.g_2 ? ((b4.g_2) destination).h().equals(fragment.getClass().getName()) : (destination instanceof b4.b_2 ? ((b4.b_2) destination).h().equals(fragment.getClass().getName()) : false);
        // Destination types other than the two checked never match, so nothing happens.
        if (bl) {
            com.facebook.appevents.g_2.f(fragment).o(this.result);
        }
        return Jc.E_2.a;
    }
}
