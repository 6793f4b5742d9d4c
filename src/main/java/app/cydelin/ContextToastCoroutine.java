package app.cydelin;

import android.content.Context;
import android.widget.Toast;

import app.common.utils.UiUtils;
import app.coroutines.ArityContinuation;

import core.Unit;

import coroutine.Continuation2;

import intrinsics.CoroutineSingletons;

import scope.CoroutineScope;

import kotlin.jvm.functions.Function2;

// Shows a toast on the given context.
public final class ContextToastCoroutine extends ArityContinuation implements Function2 {

    public final Context context;

    public ContextToastCoroutine(Context context, Continuation2 continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // The scope argument is ignored; the new instance reuses the captured context.
        return new ContextToastCoroutine(context, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ContextToastCoroutine) create((CoroutineScope) object,
                (Continuation2) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwFailure(object);
        // Toast needs a thread with a Looper, so this must run on one such as the main thread; 0
        // is Toast.LENGTH_SHORT.
        Toast.makeText(context, 2132018253, 0).show();
        return Unit.INSTANCE;
    }
}
