/*
 * A two-argument suspend lambda that shows a short toast using the result dialog's context. It
 * completes in a single step and never suspends.
 */
package app.galnorio;

import android.widget.Toast;

import kotlin.ResultKt;
import app.coroutines.ArityContinuation;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import lib.module.objectremovermodule.presentation.GalnoRioResultDialogFragment;

public final class ResultToastCoroutine extends ArityContinuation implements Function2<Object, Object, Object> {
    public final GalnoRioResultDialogFragment fragment;

    public ResultToastCoroutine(GalnoRioResultDialogFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResultToastCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Creates a new instance and runs its body immediately, passing Unit as the resumed value.
        return ((ResultToastCoroutine) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure carried by the resumed value before the toast is shown.
        ResultKt.throwOnFailure(result);
        // requireContext throws if the fragment is not attached.
        Toast toast = Toast.makeText(this.fragment.requireContext(), 2132017994, Toast.LENGTH_SHORT);
        toast.show();
        return Unit.INSTANCE;
    }
}
