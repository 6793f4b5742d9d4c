package app.galnorio;

import android.widget.Toast;

import app.common.utils.UiUtils;
import app.coroutines.ArityContinuation;

import coroutine.Continuation2;

import core.Unit;
import intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import lib.module.objectremovermodule.presentation.GalnoRioResultDialogFragment;

/**
 * Two-argument coroutine body that shows a short toast using the fragment's context.
 */
public final class ResultToastCoroutine extends ArityContinuation implements Function2 {
    public final GalnoRioResultDialogFragment fragment;

    public ResultToastCoroutine(GalnoRioResultDialogFragment fragment, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ResultToastCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ResultToastCoroutine) this.create(scope, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Nothing here suspends, so the first call runs to the end and returns Unit.
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwFailure(result);
        // Duration 0 is Toast.LENGTH_SHORT. requireContext throws if the fragment is not attached.
        Toast toast = Toast.makeText(this.fragment.requireContext(), 2132017994, 0);
        toast.show();
        return Unit.INSTANCE;
    }
}
