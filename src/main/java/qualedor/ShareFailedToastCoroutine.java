/*
 * Coroutine body that shows the same "Share Failed" message as a short toast for the result
 * fragment. invoke creates a new instance through create and ignores the scope argument. It runs
 * the body on the spot and returns Unit without suspending.
 */
package qualedor;

import android.widget.Toast;

import app.coroutines.ArityContinuation;
import kotlin.ResultKt;
import com.example.photoanimatemodule.presentation.WeldaRexResultFragment;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

public final class ShareFailedToastCoroutine extends ArityContinuation implements Function2<Object, Object, Object> {
    public final WeldaRexResultFragment fragment;

    public ShareFailedToastCoroutine(WeldaRexResultFragment weldaRexResultFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = weldaRexResultFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShareFailedToastCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        ShareFailedToastCoroutine coroutine = (ShareFailedToastCoroutine) create((CoroutineScope) arg1, (Continuation) arg2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

                // When result is a failed Result, throwOnFailure rethrows it and execution stops
                // before the toast.
                ResultKt.throwOnFailure(result);
        // The literal 0 is Toast.LENGTH_SHORT; requireContext throws IllegalStateException if the
        // fragment is detached.
        Toast.makeText(this.fragment.requireContext(), "Share Failed", 0).show();
        return Unit.INSTANCE;
    }
}
