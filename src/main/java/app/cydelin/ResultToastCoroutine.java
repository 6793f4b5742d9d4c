/*
 * A coroutine block that shows one short toast from the result fragment's context and returns Unit
 * without suspending. invoke makes a fresh instance through create and runs it.
 */
package app.cydelin;

import android.widget.Toast;

import kotlin.ResultKt;
import app.coroutines.ArityContinuation;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import lib.module.toonmemodule.presentation.ToonMeModuleFragmentResult;

// Shows a toast on the result screen's context.
public final class ResultToastCoroutine extends ArityContinuation implements Function2<Object, Object, Object> {

    /**
     * Only the fragment is captured, so its context is looked up when the block runs, not when the
     * block is created.
     */
    public final ToonMeModuleFragmentResult result;

    public ResultToastCoroutine(ToonMeModuleFragmentResult result, Continuation continuation) {
        super(2, continuation);
        this.result = result;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResultToastCoroutine(result, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ResultToastCoroutine) create((CoroutineScope) object,
                (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // requireContext throws IllegalStateException if the fragment is no longer attached, and
        // then no toast appears.
        Toast.makeText(this.result.requireContext(), 2132018251, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
