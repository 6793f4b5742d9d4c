/*
 * Coroutine body that receives a list and submits it to the fragment's thumbnail adapter. create
 * puts the incoming list into items on a fresh instance. invoke then runs that instance's
 * invokeSuspend at once and returns Unit, so each call works on its own instance and nothing
 * suspends.
 */
package qualedor;

import com.example.photoanimatemodule.presentation.WeldaRexAdjustmentFragment;

import app.common.utils.UiUtils;
import app.coroutines.ArityContinuation;
import coroutine.Continuation2;
import base.Unit;
import intrinsics.CoroutineSingletons;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class AdjustmentListCoroutine extends ArityContinuation implements Function2 {
    public final WeldaRexAdjustmentFragment fragment;
    public Object items;

    public AdjustmentListCoroutine(WeldaRexAdjustmentFragment weldaRexAdjustmentFragment, Continuation2 arityContinuation2) {
        super(2, arityContinuation2);
        this.fragment = weldaRexAdjustmentFragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 arityContinuation2) {
        AdjustmentListCoroutine coroutine = new AdjustmentListCoroutine(this.fragment, arityContinuation2);
        // invokeSuspend reads items, so an instance sees a list only if it comes from create
        // rather than from the constructor alone.
        coroutine.items = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // A first argument that is not a List fails here with ClassCastException.
        AdjustmentListCoroutine coroutine = (AdjustmentListCoroutine) create((List) arg1, (Continuation2) arg2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        UiUtils.throwFailure(result);
        List items = (List) this.items;
        this.fragment.thumbnailAdapter.submitList(items);
        return Unit.INSTANCE;
    }
}
