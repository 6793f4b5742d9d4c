/*
 * A coroutine block that reports an error with a short toast and then pops the navigation back
 * stack of the captured request fragment, returning Unit without suspending. The Context and the
 * fragment are captured at construction and copied into each new instance made by create. invoke
 * creates one such instance for the given scope and continuation and runs it with Unit as its
 * input.
 */
package app.cydelin;

import android.content.Context;
import android.widget.Toast;

import kotlin.ResultKt;
import app.coroutines.ArityContinuation;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import lib.module.toonmemodule.presentation.ToonMeModuleFragmentRequest;

// Shows an error toast and navigates back from the request screen.
public final class ErrorToastAndPopCoroutine extends ArityContinuation implements Function2<Object, Object, Object> {

    public final Context context;

    public final ToonMeModuleFragmentRequest request;


    public ErrorToastAndPopCoroutine(Context context, ToonMeModuleFragmentRequest fragmentRequest,
            Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.request = fragmentRequest;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The continuation argument is the only new value; the context and request are carried
        // over unchanged.
        return new ErrorToastAndPopCoroutine(context, request,
                continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ErrorToastAndPopCoroutine) create((CoroutineScope) object,
                (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // The toast comes first and uses the separately passed context, so it does not depend on
        // the request fragment.
        Toast.makeText(context, 2132018240, Toast.LENGTH_SHORT).show();
        // findNavController throws IllegalStateException if the fragment is not inside a
        // navigation host, and by then the toast has already been shown.
        androidx.navigation.fragment.NavHostFragment.findNavController(request).popBackStack();
        return Unit.INSTANCE;
    }
}
