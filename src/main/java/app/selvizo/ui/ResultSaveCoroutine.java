/*
 * Coroutine body that takes a SaveResult and launches a DispatchLambda for it in the fragment's
 * scope. create() builds a fresh instance per call that holds the SaveResult in scope, invoke()
 * creates one and runs it at once, and invokeSuspend() performs the launch without suspending.
 */
package app.selvizo.ui;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.ads.DispatchLambda;

import kotlin.ResultKt;

import app.coroutines.ArityContinuation;

import ads.support.SaveResult;

import kotlin.coroutines.Continuation;

import app.coroutines.CoroutineLauncher;

import kotlin.jvm.functions.Function2;

import lib.module.selvizo.presentation.SelviZoResultFragment;

public final class ResultSaveCoroutine extends ArityContinuation implements Function2<Object, Object, Object> {
    /**
     * Holds the first argument given to create(); only the copy made by create() has it set, so
     * invokeSuspend must run on that copy.
     */
    public Object scope;
    public final SelviZoResultFragment fragment;

    public ResultSaveCoroutine(SelviZoResultFragment selviZoResultFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = selviZoResultFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ResultSaveCoroutine resultSaveCoroutine = new ResultSaveCoroutine(this.fragment, continuation);
        resultSaveCoroutine.scope = obj;
        return resultSaveCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a SaveResult throws ClassCastException here; invokeSuspend
        // is resumed with Unit, its return is ignored, and invoke returns Unit.
        ResultSaveCoroutine resultSaveCoroutine = (ResultSaveCoroutine) create((SaveResult) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resultSaveCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure.
        ResultKt.throwOnFailure(obj);
        SaveResult saveResult = (SaveResult) this.scope;
        SelviZoResultFragment selviZoResultFragment = this.fragment;
        // Passes the SaveResult and the fragment to a DispatchLambda with mode 2 and launches it
        // through CoroutineLauncher for this fragment.
        CoroutineLauncher.launch(selviZoResultFragment, new DispatchLambda(2, saveResult, selviZoResultFragment));
        return Unit.INSTANCE;
    }
}
