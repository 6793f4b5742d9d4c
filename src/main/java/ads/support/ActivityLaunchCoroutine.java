/*
 * Runs one callback for an Activity as a coroutine body. invokeSuspend reads the second component
 * of the stored Pair, casts it to a one-argument function and calls it with the stored activity.
 * create copies both fields into a new instance bound to a new continuation, and invoke runs that
 * copy, so each launch gets its own instance.
 */
package ads.support;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function2;

public final class ActivityLaunchCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final kotlin.Pair state;
    public final ComponentActivity activity;

    public ActivityLaunchCoroutine(kotlin.Pair state, kotlin.coroutines.Continuation continuation, ComponentActivity activity) {
        super(2, continuation);
        this.state = state;
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new ActivityLaunchCoroutine(this.state, continuation, this.activity);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs a fresh copy, and the caller always gets Unit.
        p1 = create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2);
        p2 = kotlin.Unit.INSTANCE;
        ((ActivityLaunchCoroutine) p1).invokeSuspend(p2);
        return p2;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        kotlin.coroutines.intrinsics.CoroutineSingletons object = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, so the callback runs only on a normal
        // resume.
        kotlin.ResultKt.throwOnFailure(p1);
        ((kotlin.jvm.functions.Function1) this.state.getSecond()).invoke(this.activity);
        return kotlin.Unit.INSTANCE;
    }
}
