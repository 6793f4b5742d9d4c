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

import lib.module.toonmemodule.presentation.ToonMeModuleFragmentRequest;

// Shows an error toast and navigates back from the request screen.
public final class ErrorToastAndPopCoroutine extends ArityContinuation implements Function2 {

    public final Context context;

    public final ToonMeModuleFragmentRequest request;


    public ErrorToastAndPopCoroutine(Context context, ToonMeModuleFragmentRequest fragmentRequest,
            Continuation2 continuation) {
        super(2, continuation);
        this.context = context;
        this.request = fragmentRequest;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // Both captured values carry over to the new instance; the scope argument is unused.
        return new ErrorToastAndPopCoroutine(context, request,
                continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ErrorToastAndPopCoroutine) create((CoroutineScope) object,
                (Continuation2) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwFailure(object);
        // The toast comes first and uses the separately passed context, so it does not depend on
        // the request fragment; 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, 2132018240, 0).show();
        com.facebook.appevents.g_2.f(request).q();
        return Unit.INSTANCE;
    }
}
