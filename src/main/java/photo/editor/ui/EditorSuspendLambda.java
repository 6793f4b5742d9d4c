/*
 * Implements a two-argument suspend lambda whose body only completes. create builds a fresh
 * instance and ignores its value argument. invoke casts its arguments, runs invokeSuspend with
 * Unit and returns Unit. invokeSuspend only rethrows a failed result before returning Unit.
 */
package photo.editor.ui;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public final class EditorSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public EditorSuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new EditorSuspendLambda(2, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // The first argument must be a CoroutineScope and the second a Continuation, or these
        // casts throw ClassCastException.
        EditorSuspendLambda lambda = (EditorSuspendLambda) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws the stored exception when obj is a failed Result; otherwise the body finishes
        // without suspending.
        kotlin.ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
