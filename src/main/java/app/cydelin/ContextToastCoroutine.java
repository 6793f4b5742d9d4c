/*
 * A coroutine block that, when run, shows one short toast from the Context it captured and
 * finishes with Unit without suspending. invoke builds a fresh copy through create and runs
 * invokeSuspend on that copy, so every run starts from the same captured context.
 */
package app.cydelin;

import android.content.Context;
import android.widget.Toast;

import app.coroutines.ArityContinuation;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

// Shows a toast on the given context.
public final class ContextToastCoroutine extends ArityContinuation implements Function2<Object, Object, Object> {

    /**
     * Passed on unchanged to each copy made by create, so every run of the block toasts on this
     * same context.
     */
    public final Context context;

    public ContextToastCoroutine(Context context, Continuation continuation) {
        // Arity 2 matches the two arguments of Function2.invoke: the coroutine scope and the
        // continuation.
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ContextToastCoroutine(context, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ContextToastCoroutine) create((CoroutineScope) object,
                (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception if the incoming result is a failure, before any toast is shown.
        ResultKt.throwOnFailure(object);
        // Toast needs a thread with a Looper, so this must run on one such as the main thread.
        Toast.makeText(context, 2132018253, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
